/*
 * Builds a two-entry menu: the given button first, then one that opens the server selector; the
 * login screen is not kept.
 */
import java.util.Vector;

final class ServerMenuAction implements Action {
	private final Button entry;

	ServerMenuAction(LoginScreen parent, Button entry) {
		this.entry = entry;
	}

	public final void execute() {
		Vector menu;
		(menu = new Vector()).addElement(this.entry);
		menu.addElement(new Button("Chọn máy chủ", new ChooseServerAction(this)));
		GameCanvas.menu.setItems(menu, 0);
	}
}
