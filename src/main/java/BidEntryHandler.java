/**
 * OK of the bid input of the sale menu: bids the typed price on the selected listing (request kind
 * 0), then the market waits for the answer.
 */
final class BidEntryHandler implements Action {

    final BidCommand owner;

    /**
     * The item is the listing the input was opened for; the bid goes to the selected row.
     */
    BidEntryHandler(BidCommand owner, MarketItem item) {
	// item is not kept. The bid goes to whatever row is selected when OK is pressed.
	this.owner = owner;
    }

    public final void execute() {
	int price = AuctionScreen.readPrice();
	if (price > 0) {
	    AuctionScreen market = this.owner.menu.market;
	    // PlaceBidCommand checks the selection again; without one nothing is sent.
	    if (market.selectedIndex >= 0) {
		new PlaceBidCommand(this, price).execute();
		// Waiting is set only when a selection existed and the bid was sent.
		market.pending = new PanelWaitAction(market);
	    }
	}
    }
}
