/*
 * Shows a menu with GPRS and Wifi choices, each run by an action that stores the choice.
 */
import java.util.Vector;

final class ConnectionTypeAction implements Action {
	ConnectionTypeAction(ConnectionMenuAction parent) {
	}

	public final void execute() {
		Vector menu;
		(menu = new Vector()).addElement(new Button("GPRS", new UseGprsAction(this)));
		menu.addElement(new Button("Wifi", new UseWifiAction(this)));
		GameCanvas.menu.setItems(menu, 0);
	}
}
