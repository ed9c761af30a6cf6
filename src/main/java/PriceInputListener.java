/**
 * OK of "Nhập giá bán": offers the bag item chosen in the market for sale at the typed price, then
 * the market waits for the answer.
 */
final class PriceInputListener implements Action {

    private final EnterPriceCommand command;

    PriceInputListener(EnterPriceCommand command) {
        this.command = command;
    }

    public final void execute() {
        int price = AuctionScreen.readPrice();
        AuctionScreen market = this.command.market;
        // Both checks come before closing, so a bad price or no chosen item leaves the input open.
        if (price > 0 && market.saleItem != null) {
            GameCanvas.closeDialog();
            new SendSellOfferCommand(this, market.saleItem, price).execute();
            // Cleared after sending, so a second OK cannot offer the same item again.
            market.saleItem = null;
            market.pending = new PanelWaitAction(market);
        }
    }
}
