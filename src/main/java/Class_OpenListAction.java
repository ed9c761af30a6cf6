import java.util.Vector;

final class Class_OpenListAction implements Action {

	private final Vector list;
	Class_OpenListAction(InventoryPanel owner, Vector list) { this.list = list; }

	/**
	 * Opens the shop with this list, starting at position 0.
	 */
	public final void execute() {
		GameCanvas.menu.setItems(list, 0);
	}
}
