/**
 * Moves an inventory item into the forge slots. With main slot 2 empty, only a kind-0 item is
 * placed there. Once slot 2 is filled, further items of any kind go to the first empty slot. An
 * item failing the level or lock check only brings up a message, and every path ends with
 * refresh(1).
 */
final class AddForgeItemAction implements Action {

	private InventoryPanel panel;
	private final Item item;
	
	AddForgeItemAction(InventoryPanel panel, Item item) {
		this.panel = panel;
		this.item = item;
	}
	
	public final void execute() {
		// The item may differ from the one in the main slot (if any) by at most 5 levels.
		Item main = InventoryPanel.getSlots(panel)[2];
		int gap = main == null ? 0 : this.item.level - main.level;
		// lockState must also be 0. With an empty main slot gap is 0, so only the lock can fail.
		if (gap <= 5 && gap >= -5 && this.item.lockState == 0) {
		} else {
            GameCanvas.showMessage("\u0110\u1ed3 \u00e9p ph\u1ea3i c\u00f9ng m\u00e0u v\u00e0 ch\u00eanh l\u1ec7ch +-5 level.");
            panel.refresh(1);
            return;
        }
		if (InventoryPanel.getSlots(panel)[2] != null) {
            // If no slot is null, the item stays in the list.
            for (int j = 0; j < InventoryPanel.getSlots(panel).length; j++) {
                if (InventoryPanel.getSlots(panel)[j] == null) {
                    InventoryPanel.getSlots(panel)[j] = this.item;
                    panel.items.removeElement(this.item);
                    break;
                }
            }
            panel.refresh(1);
            return;
        }
        if (0 != this.item.kind) {
            panel.refresh(1);
            return;
        }
        InventoryPanel.getSlots(panel)[2] = this.item;
        panel.items.removeElement(this.item);
        panel.refresh(1);
	}

}
