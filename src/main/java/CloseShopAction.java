/**
 * Menu action that closes the shop screen.
 */
final class CloseShopAction implements Action {
	private ShopScreen owner;

	CloseShopAction(ShopScreen object) {
		owner = object;
	}

	public final void execute() {
		ShopScreen.closeShop(owner);
	}
}
