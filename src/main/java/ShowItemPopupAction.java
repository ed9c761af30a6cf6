/**
 * Action that opens the item popup at the pixel position of a grid slot.
 */
final class ShowItemPopupAction implements Action {

    private InventoryPanel owner;
    private final Item item;
    private final int slotIndex;
	ShowItemPopupAction(InventoryPanel owner, Item item, int slotIndex) {
		this.owner = owner;
		this.item = item;
		this.slotIndex = slotIndex;
	}

	public final void execute() {
		// Column is slotIndex modulo columns and row is slotIndex divided by columns, each times
		// CELL; with 5 columns, slot 7 gives column 2, row 1.
		InventoryPanel.showItemPopup(owner, item, owner.listMode,
            slotIndex % owner.columns * InventoryPanel.CELL,
            slotIndex / owner.columns * InventoryPanel.CELL);
	}
}
