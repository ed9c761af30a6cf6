/**
 * Asks the panel for a stack popup of the item's id at grid cell index: column index % columns and
 * row index / columns, each times CELL.
 */
final class ShowStackPopupAction implements Action {
    private InventoryPanel panel;
    private final InventoryItem item;
    private final int index;

    ShowStackPopupAction(InventoryPanel panel, InventoryItem item, int index) {
        super();
        this.panel = panel;
        this.item = item;
        this.index = index;
    }

    public final void execute() {
        this.panel.showStackPopup(this.item.itemId, this.index % this.panel.columns * InventoryPanel.CELL, this.index / this.panel.columns * InventoryPanel.CELL);
    }
}
