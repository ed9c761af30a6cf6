/**
 * Switches to Wifi and stores 1 under the "wifi" key.
 */
final class UseWifiAction implements Action {
	UseWifiAction(ConnectionTypeAction parent) {
	}

	public final void execute() {
		GameCanvas.useWifi = true;
		RecordStorage.writeByte("wifi", 1);
	}
}
