/**
 * Forwards to the shop screen's showDetail method.
 */
final class ShowDetailCommand implements Action {

    private AuctionScreen pt;

    ShowDetailCommand(AuctionScreen pt) {
        this.pt = pt;
    }

    @Override
    public final void execute() {
        pt.showDetail();
    }
}
