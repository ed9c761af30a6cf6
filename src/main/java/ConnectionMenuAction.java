import java.util.Vector;

final class ConnectionMenuAction implements Action {
	private final MenuItem entry;

	ConnectionMenuAction(LoginScreen parent, MenuItem entry) {
		this.entry = entry;
	}

	/**
	 * Opens a menu holding the given entry plus the connection status option.
	 */
	public final void execute() {
		Vector menu;
		(menu = new Vector()).addElement(this.entry);
		menu.addElement(new MenuItem("Trạng thái kết nối", new ConnectionTypeAction(this)));
		GameCanvas.menu.open(menu, 0);
	}
}
