import java.util.Vector;

final class ConnectionTypeAction implements Action {
	ConnectionTypeAction(ConnectionMenuAction parent) {
	}

	/**
	 * Builds a menu with GPRS and Wifi choices.
	 */
	public final void execute() {
		Vector menu;
		(menu = new Vector()).addElement(new MenuItem("GPRS", new UseGprsAction(this)));
		menu.addElement(new MenuItem("Wifi", new UseWifiAction(this)));
	}
}
