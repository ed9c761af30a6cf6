import java.util.Vector;

final class Class_OpenListAction implements Action {

	private final Vector list;
	Class_OpenListAction(Class_ItemScreen owner, Vector list) { this.list = list; }

	/**
	 * Opens the shop with this list, starting at position 0.
	 */
	public final void execute() {
		Class_GameUi.shop.open(list, 0);
	}
}
