/**
 * Holds the item and its slot index as they were when the action was made.
 */
final class StackUseAction implements Action {
    private InventoryPanel panel;
    private final InventoryItem item;
    private final int index;

    StackUseAction(InventoryPanel panel, InventoryItem item, int index) {
        super();
        this.panel = panel;
        this.item = item;
        this.index = index;
    }

    public final void execute() {
        // Passes the slot index as it is, unlike ShowStackPopupAction, which converts it to pixels.
        this.panel.useItem(this.item.itemId, this.index);
    }
}
