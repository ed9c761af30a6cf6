/**
 * Does nothing. It fills a command slot that needs no action.
 */
final class NoOpCommand implements Action {

    NoOpCommand(AuctionScreen pt) {
    }

    @Override
    public final void execute() {
    }
}
