import java.util.Vector;

final class UseItemAction implements Action {

	private final Vector items;
	private final int index;
	private final Object item;
	
	UseItemAction(InventoryPanel panel, Vector v, int i, Object obj) {
		this.items = v;
		this.index = i;
		this.item = obj;
	}
	
	/**
	 * The check reads items at index but the cast uses item, so both must be the same kind. Item
	 * sends code 0 and StackItem sends code 2.
	 */
	public final void execute() {
		if (this.items.elementAt(this.index) instanceof Item) {
            GameCanvas.world.service.sendConditionalShort(((Item)item).id, 0, 0);
        } else {
            GameCanvas.world.service.sendConditionalShort(((InventoryItem)item).itemId, 2, 0);
        }
	}

}
