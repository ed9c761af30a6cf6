/**
 * Advances the page index of the auction screen's current tab by one.
 */
final class NextPageAction implements Action {

	private AuctionPanel parent;

	NextPageAction(AuctionPanel parent) {
		this.parent = parent;
	}

	public final void execute() {
		AuctionScreen.pageIndex[AuctionScreen.tabOf(this.parent.screen)]++;
	}
}
