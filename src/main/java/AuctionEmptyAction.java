/**
 * Action that does nothing when executed.
 */
final class AuctionEmptyAction implements Action {

	AuctionEmptyAction(AuctionScreen owner) {

	}
	public final void execute() {
		
	}
}
