/*
 * Builds a two-entry menu: the given button first, then one opening the connection-type submenu;
 * the login screen is not kept.
 */
import java.util.Vector;

final class ConnectionMenuAction implements Action {
	private final Button entry;

	ConnectionMenuAction(LoginScreen parent, Button entry) {
		this.entry = entry;
	}

	public final void execute() {
		Vector menu;
		(menu = new Vector()).addElement(this.entry);
		menu.addElement(new Button("Trạng thái kết nối", new ConnectionTypeAction(this)));
		GameCanvas.menu.setItems(menu, 0);
	}
}
