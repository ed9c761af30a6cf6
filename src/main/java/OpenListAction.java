/*
 * Action that replaces the menu's items with a stored list.
 */
import java.util.Vector;

final class OpenListAction implements Action {

	private final Vector list;
	OpenListAction(InventoryPanel owner, Vector list) { this.list = list; }

	public final void execute() {
		GameCanvas.menu.setItems(list, 0);
	}
}
