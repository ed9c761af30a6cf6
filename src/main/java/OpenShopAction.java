/**
 * Opens the shop view of its inventory panel through InventoryPanel.openShop.
 */
final class OpenShopAction implements Action {
	private InventoryPanel owner;

	OpenShopAction(InventoryPanel panel) {
		owner = panel;
	}

	public final void execute() {
		InventoryPanel.openShop(owner);
	}
}
