/**
 * Shows describeSlot's text for one inventory index in a popup placed at the grid cell of a
 * separate slot position.
 */
final class SlotTooltipAction implements Action {
    private InventoryPanel panel;
    private final int index;
    private final int slot;


    SlotTooltipAction(InventoryPanel panel, int index, int slot) {
        this.panel = panel;
        this.index = index;
        this.slot = slot;
    }


    public final void execute() {
        // index chooses the description and slot chooses the position, so the two can differ; slot
        // 6 with 3 columns places the popup at column 0, row 2.
        InventoryPanel.showPopup(this.panel, InventoryPanel.describeSlot(this.panel, this.index), this.slot % this.panel.columns * InventoryPanel.CELL, this.slot / this.panel.columns * InventoryPanel.CELL);
    }
}
