/**
 * Forwards to the shop screen's close method.
 */
final class CloseShopCommand implements Action {

    private AuctionScreen pt;

    CloseShopCommand(AuctionScreen pt) {
        this.pt = pt;
    }

    @Override
    public final void execute() {
        pt.close();
    }
}
