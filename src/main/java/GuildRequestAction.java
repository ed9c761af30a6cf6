/**
 * Sends a guild request, flag 0, with the code of the guildList entry at the panel's selected
 * index.
 */
final class GuildRequestAction implements Action {

	private InventoryPanel panel;
	
	GuildRequestAction(InventoryPanel panel) {
		this.panel = panel;
	}
	
	public final void execute() {
		GameCanvas.world.service.sendGuildRequest(((ListEntry)GameCharacter.guildList.elementAt(this.panel.selectedIndex)).code, ((byte)0));
	}

}
