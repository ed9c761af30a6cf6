/**
 * Clears the screen's waiting state and its selection, using -1 for none, then rebuilds its list.
 */
final class ResetSelectionAction implements Action {

	private AuctionPanel parent;

	ResetSelectionAction(AuctionPanel parent) {
		this.parent = parent;
	}

	public final void execute() {
		AuctionScreen.setWaiting(this.parent.screen, false);
		this.parent.screen.selectedIndex = -1;
		this.parent.screen.rebuildList();
	}
}
