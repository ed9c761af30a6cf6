/**
 * Opens the price input box, passing itself in as the listener's context: the sale price of the
 * bag item chosen in the market, or (with a listing) the new price of one of the player's
 * listings.
 */
final class EnterPriceCommand implements Action {

    final AuctionScreen market;
    private final MarketItem item; // reference to item

    EnterPriceCommand(AuctionScreen market) {
        this(market, null);
    }

    /**
     * @param market market menu
     * @param item selected item
     */
    EnterPriceCommand(AuctionScreen market, MarketItem item) {
        this.market = market;
        this.item = item;
    }

    @Override
    public final void execute() {
        if (this.item != null) {
            // Opens the price prompt with this command and the item as its handler, then makes the
            // text input the current screen so it receives keys.
            GameCanvas.inputDialog.show("Nh\u1eadp gi\u00e1",
                new PriceEntryHandler(this, item), //Input Price
                3,
                10, true);
            GameCanvas.currentDialog = GameCanvas.inputDialog;
            return;
        }
        // The input accepts at most 10 characters, with input type 3.
        GameCanvas.inputDialog.show("Nhập giá bán", new PriceInputListener(this), 3, 10, true);
        GameCanvas.currentDialog = GameCanvas.inputDialog;
    }
}
