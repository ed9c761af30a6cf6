/**
 * Switches to GPRS and stores 0 under the "wifi" key.
 */
final class UseGprsAction implements Action {
	UseGprsAction(ConnectionTypeAction parent) {
	}

	public final void execute() {
		GameCanvas.useWifi = false;
		RecordStorage.writeByte("wifi", 0);
	}
}
