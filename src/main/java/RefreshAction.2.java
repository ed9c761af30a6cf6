final class RefreshAction implements Action {

	private AuctionPanel parent;

	RefreshAction(AuctionPanel parent) {
		this.parent = parent;
	}

	public final void execute() {
		// Asks the screen to refresh its data.
		this.parent.screen.refresh();
	}
}
