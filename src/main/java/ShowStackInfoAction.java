/**
 * Shows one slot's description in a popup placed at its grid cell; e.g. cell 7 with 3 columns is
 * column 1, row 2, each scaled by CELL.
 */
final class ShowStackInfoAction implements Action {

	private InventoryPanel panel;
	private final int slotIndex;
	private final int cellIndex;
	
	ShowStackInfoAction(InventoryPanel panel, int slotIdx, int cellIdx) {
		this.panel = panel;
		this.slotIndex = slotIdx;
		this.cellIndex = cellIdx;
	}
	
	public final void execute() {
		InventoryPanel.showPopup(panel, InventoryPanel.describeSlot(panel, this.slotIndex), this.cellIndex % panel.columns * InventoryPanel.CELL, this.cellIndex / panel.columns * InventoryPanel.CELL);
	}

}
