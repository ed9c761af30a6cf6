/**
 * OK of a price input on a listing: sends the typed price as the new price of the selected row
 * (request kind 1), then the market waits for the answer.
 */
final class PriceInputAction implements Action {

	final PlaceBidAction parent;

	PriceInputAction(PlaceBidAction parent) {
		this.parent = parent;
	}

	public final void execute() {
		int price = AuctionScreen.readPrice();
		// A price of zero or less sends nothing and leaves the input open.
		if (price > 0) {
			AuctionScreen market = this.parent.parent.owner;
			// ConfirmPriceAction sends only with a row selected.
			if (market.selectedIndex >= 0) {
				new ConfirmPriceAction(this, price).execute();
				// The wait is set only when a price was sent.
				market.pending = new PanelWaitAction(market);
			}
		}
	}
}
