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
            GameCanvas.gameScreen.commands.sendItemAction(((Item)item).id, 0, 0);
        } else {
            GameCanvas.gameScreen.commands.sendItemAction(((StackItem)item).id, 2, 0);
        }
	}

}
