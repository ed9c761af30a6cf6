final class RemoveCellCommand
implements Action {
    private ActionPanel panel;
    private final GridCell cell;
    
    RemoveCellCommand(final ActionPanel panel, final GridCell cell) {
        this.panel = panel;
        this.cell = cell;
    }
    
    /**
     * Adds one back to the count of the inventory item with the cell's item id, then drops the
     * cell from the panel.
     */
    public final void execute() {
        InventoryItem.findByItemId(this.cell.itemId).count++;
        this.panel.cells.removeElement(this.cell);
    }
}
