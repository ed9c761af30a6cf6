/**
 * Resets the auction screen, then switches it to mode 0.
 */
final class SetModeZeroAction implements Action {

	private AuctionPanel parent;

	SetModeZeroAction(AuctionPanel parent) {
		this.parent = parent;
	}

	public final void execute() {
		this.parent.screen.reset();
		AuctionScreen.setMode(this.parent.screen, (byte) 0);
	}
}
