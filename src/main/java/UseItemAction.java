import java.util.Vector;

/**
 * Sends a use-item request for a chosen entry and picks the request form by the type of the
 * element at index in entries.
 */
final class UseItemAction implements Action {
    private final Vector entries;
    private final int index;
    private final Object target;


    UseItemAction(InventoryPanel panel, Vector entries, int index, Object target) {
        this.entries = entries;
        this.index = index;
        this.target = target;
    }


    public final void execute() {

        // The type test is on the entries element but the casts are on target, so target must have
        // the same type as that element or the cast throws.
        if(this.entries.elementAt(this.index) instanceof Item) {
            // Items use action 0 with their id; stacks use action 2 with their itemId.
            GameCanvas.world.service.sendUseItem(((Item)this.target).id, 0, 0);
        } else {
            GameCanvas.world.service.sendUseItem(((InventoryItem)this.target).itemId, 2, 0);
        }
    }
}
