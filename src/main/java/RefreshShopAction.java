/**
 * Menu action that reloads the shop contents.
 */
final class RefreshShopAction implements Action {
	private ShopScreen owner;

	RefreshShopAction(ShopScreen screen) {
		owner = screen;
	}

	public final void execute() {
		owner.refreshShop();
	}
}
