/**
 * Action that calls confirm on the auction screen it was built with.
 */
final class ConfirmShopCommand implements Action {

    private AuctionScreen market;

    ConfirmShopCommand(AuctionScreen market) {
        this.market = market;
    }

    @Override
    public final void execute() {
        market.confirm();
    }
}
