/**
 * Does nothing; the market's blank center key holds it while waiting.
 */
final class AuctionNoOpCommand implements Action {

    AuctionNoOpCommand(AuctionScreen market) {
    }

    @Override
    public final void execute() {
    }
}
