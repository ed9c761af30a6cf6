/**
 * Does nothing when executed; the auction screen passed in is not kept.
 */
final class AuctionBlankAction implements Action {

	AuctionBlankAction(AuctionScreen owner) {

	}

	public final void execute() {

	}
}
