/**
 * Menu action that closes the shop screen.
 */
final class CloseShopAction implements Action {
	private InventoryPanel owner;

	CloseShopAction(InventoryPanel object) {
		owner = object;
	}

	public final void execute() {
		InventoryPanel.closeShop(owner);
	}
}
