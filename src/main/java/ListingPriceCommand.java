/**
 * Price input command for a market item.
 */
final class ListingPriceCommand implements Action {

    final AuctionScreen market; // reference to market
    private final MarketItem item; // reference to item

    /**
     * @param market market menu
     * @param item selected item
     */
    ListingPriceCommand(AuctionScreen market, MarketItem item) {
	this.market = market;
	this.item = item;
    }

    public final void execute() {
		// Opens the price prompt with this command and the item as its handler, then makes the
		// text input the current screen so it receives keys.
		GameCanvas.inputDialog.show("Nh\u1eadp gi\u00e1",
	        new PriceEntryHandler(this, item), //Input Price
	        3,
	        10, true);
		GameCanvas.currentDialog = GameCanvas.inputDialog;
    }
}
