/**
 * Forwards to the shop screen's confirm method.
 */
final class ConfirmShopCommand implements Action {

    private ShopScreen pt;

    ConfirmShopCommand(ShopScreen pt) {
        this.pt = pt;
    }

    @Override
    public final void execute() {
        pt.confirm();
    }
}
