/**
 * "Giá bid" of the market's menu on a bag item: opens the form of its sale price and bid.
 */
final class OpenPriceFormCommand implements Action {
    private final AuctionScreen market;

    OpenPriceFormCommand(AuctionScreen market) {
        this.market = market;
    }

    public final void execute() {
        // All the work is in the market's openPriceForm.
        this.market.openPriceForm();
    }
}
