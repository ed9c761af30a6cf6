/**
 * Rebuilds the shop contents of its inventory panel through refreshShop.
 */
final class RefreshShopAction implements Action {
	private InventoryPanel owner;

	RefreshShopAction(InventoryPanel screen) {
		owner = screen;
	}

	public final void execute() {
		owner.refreshShop();
	}
}
