final class SelfRequestAction implements Action {

	SelfRequestAction(InventoryPanel panel) {}
	
	public final void execute() {
		// Uses flag 2 with the local player's own id.
		GameCanvas.world.service.sendGuildRequest(GameCanvas.world.player.id, ((byte)2));
	}

}
