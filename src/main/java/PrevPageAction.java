/**
 * Moves the page index of the auction screen's current tab back by one.
 */
final class PrevPageAction implements Action {

	private AuctionPanel parent;

	PrevPageAction(AuctionPanel parent) {
		this.parent = parent;
	}

	public final void execute() {
		AuctionScreen.pageIndex[AuctionScreen.tabOf(this.parent.screen)]--;
	}
}
