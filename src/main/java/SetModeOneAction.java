/**
 * Resets the auction screen, then switches it to mode 1.
 */
final class SetModeOneAction implements Action {

	private AuctionPanel parent;

	SetModeOneAction(AuctionPanel parent) {
		this.parent = parent;
	}

	public final void execute() {
		this.parent.screen.reset();
		AuctionScreen.setMode(this.parent.screen, (byte) 1);
	}
}
