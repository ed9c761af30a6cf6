/**
 * The market's refresh option: it clamps the page and resets the soft keys.
 */
final class AuctionRefreshAction implements Action {

	private AuctionPanel parent;

	AuctionRefreshAction(AuctionPanel parent) {
		this.parent = parent;
	}

	public final void execute() {
		this.parent.screen.refresh();
	}
}
