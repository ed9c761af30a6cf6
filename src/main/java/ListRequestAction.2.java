final class ListRequestAction implements Action {

	ListRequestAction(InventoryPanel panel) {}
	
	public final void execute() {
		// The panel is not kept. This sends 0 with flag 1.
		GameCanvas.world.service.sendShortCodeByte50(0, ((byte)1));
	}

}
