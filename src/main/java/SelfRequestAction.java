final class SelfRequestAction implements Action {

	SelfRequestAction(InventoryPanel panel) {}
	
	public final void execute() {
		// Sends the player's own charId with flag 2.
		GameCanvas.gameScreen.commands.sendShortCodeByte50(GameCanvas.gameScreen.player.charId, ((byte)2));
	}

}
