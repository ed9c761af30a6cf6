/**
 * Menu action that opens the shop screen.
 */
final class OpenShopAction implements Action {
	private ShopScreen owner;

	OpenShopAction(ShopScreen object) {
		owner = object;
	}

	public final void execute() {
		ShopScreen.openShop(owner);
	}
}
