/**
 * Shows an info popup for an item in the inventory grid, placed at the item's cell. Items with an
 * empty name show nothing. Rarity 0 shows the description with its level, then the name; other
 * items also show the minutes left.
 */
final class GearTipAction implements Action {
    private InventoryPanel panel;
    private final ItemData item;
    private final int index;

    GearTipAction(InventoryPanel panel, ItemData item, int index) {
        super();
        this.panel = panel;
        this.item = item;
        this.index = index;
    }

    public final void execute() {
        if (!this.item.name.equals("")) {
            if (this.item.rarity == 0) {
                // Popup offset is the cell's column and row times CELL: index 7 with 5 columns is
                // column 2, row 1.
                InventoryPanel.showPopup(this.panel, Item.formatLine(this.item.description + " lv" + this.item.level, "0") + Item.formatLine(this.item.name, "0"), this.index % this.panel.columns * InventoryPanel.CELL, this.index / this.panel.columns * InventoryPanel.CELL);
                return;
            }
            // count is in minutes and expiry in milliseconds: count 30 with 12 minutes elapsed
            // since expiry leaves 18.
            long minutesLeft = this.item.count - (System.currentTimeMillis() - this.item.expiry) / 60000L;
            InventoryPanel.showPopup(this.panel, Item.formatLine(this.item.description, "0") + Item.formatLine(this.item.name, "0") + Item.formatLine("Còn lại: " + minutesLeft + " phút", "0"), this.index % this.panel.columns * InventoryPanel.CELL, this.index / this.panel.columns * InventoryPanel.CELL);
        }

    }
}
