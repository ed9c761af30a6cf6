/**
 * Shows the equipment's description in a popup at the selected cell. Column is index % columns and
 * row is index / columns, each times CELL; for example, index 7 with 4 columns gives column 3, row
 * 1.
 */
final class ShowEquipmentInfoAction implements Action {
	private InventoryPanel owner;
	private final Item entry;

	ShowEquipmentInfoAction(InventoryPanel screen, Item equipment) {
		owner = screen;
		entry = equipment;
	}

	public final void execute() {
		InventoryPanel.showPopup(owner, entry.getDescription(), owner.selectedIndex % owner.columns
				* InventoryPanel.CELL, owner.selectedIndex / owner.columns * InventoryPanel.CELL);
	}
}
