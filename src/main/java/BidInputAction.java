/**
 * OK of the bid input of the auction: bids the typed price on the selected listing (request kind
 * 2), then the market waits for the answer.
 */
final class BidInputAction implements Action {

	final PlaceBidAction parent;

	/**
	 * The item is the listing the input was opened for; the bid goes to the selected row.
	 */
	BidInputAction(PlaceBidAction parent, MarketItem item) {
		this.parent = parent;
	}

	public final void execute() {
		// A price of zero or less does nothing.
		int price = AuctionScreen.readPrice();
		if (price > 0) {
			AuctionScreen market = this.parent.parent.owner;
			// No selection check here. pending is set whenever the price is positive.
			new ConfirmBidAction(this, price).execute();
			market.pending = new PanelWaitAction(market);
		}
	}
}
