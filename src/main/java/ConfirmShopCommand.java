/**
 * Forwards to the shop screen's confirm method.
 */
final class ConfirmShopCommand implements Command {

    private ShopScreen pt;

    ConfirmShopCommand(ShopScreen pt) {
        this.pt = pt;
    }

    @Override
    public final void execute() {
        pt.confirm();
    }
}
