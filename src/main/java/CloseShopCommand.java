/**
 * Action that closes the auction screen it was built with.
 */
final class CloseShopCommand implements Action {

    private AuctionScreen market;

    CloseShopCommand(AuctionScreen market) {
        this.market = market;
    }

    @Override
    public final void execute() {
        market.close();
    }
}
