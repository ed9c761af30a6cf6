/**
 * Sets the auction screen to waiting with a deadline two whole seconds from now, refreshes it and
 * clears its pending entry.
 */
final class PanelWaitAction implements Action {
	private AuctionScreen owner;

	PanelWaitAction(AuctionScreen screen) {
		owner = screen;
	}

	public final void execute() {
		AuctionScreen.setWaiting(owner, true);
		owner.deadline = System.currentTimeMillis() / 1000L + 2L;
		owner.refresh();
		owner.pending = null;
	}
}
