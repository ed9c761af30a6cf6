/**
 * Moves the selected slot's item into the panel's item list in three steps: it appends the item,
 * empties the slot, then clears the selection.
 */
final class MoveItemAction implements Action {
    private InventoryPanel panel;
    private final Item item;


    MoveItemAction(InventoryPanel panel, Item item) {
        this.panel = panel;
        this.item = item;
    }


    public final void execute() {
        this.panel.items.addElement(this.item);
        InventoryPanel.getSlots(this.panel)[this.panel.selectedIndex] = null;
        // This runs last because the line before still needs selectedIndex to find the slot.
        this.panel.setSelected(-1);
    }
}
