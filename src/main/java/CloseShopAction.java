/**
 * Closes the shop view of its inventory panel through InventoryPanel.closeShop.
 */
final class CloseShopAction implements Action {
	private InventoryPanel owner;

	CloseShopAction(InventoryPanel panel) {
		owner = panel;
	}

	public final void execute() {
		InventoryPanel.closeShop(owner);
	}
}
