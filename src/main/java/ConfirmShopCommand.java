/**
 * Forwards to the shop screen's confirm method.
 */
final class ConfirmShopCommand implements Action {

    private AuctionScreen pt;

    ConfirmShopCommand(AuctionScreen pt) {
        this.pt = pt;
    }

    @Override
    public final void execute() {
        pt.confirm();
    }
}
