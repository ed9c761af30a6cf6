import java.util.Vector;

final class ServerMenuAction implements Action {
	private final MenuItem entry;

	ServerMenuAction(LoginScreen parent, MenuItem entry) {
		this.entry = entry;
	}

	/**
	 * Opens a menu holding the given entry plus the server choice option.
	 */
	public final void execute() {
		Vector menu;
		(menu = new Vector()).addElement(this.entry);
		menu.addElement(new MenuItem("Chọn máy chủ", new ChooseServerAction(this)));
		GameCanvas.menu.open(menu, 0);
	}
}
