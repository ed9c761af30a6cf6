/**
 * Sends a guild request with byte 0 for the code of the guildList entry at the panel's selected
 * index.
 */
final class EntryRequestAction implements Action {
    private InventoryPanel panel;


    EntryRequestAction(InventoryPanel panel) {
        this.panel = panel;
    }


    public final void execute() {
        GameCanvas.world.service.sendGuildRequest(((ListEntry)GameCharacter.guildList.elementAt(this.panel.selectedIndex)).code, (byte)0);
    }
}
