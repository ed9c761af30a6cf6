/**
 * Sends a guild request with the player's own id and byte 2.
 */
final class PlayerRequestAction implements Action {


    PlayerRequestAction(InventoryPanel panel) {
    }


    public final void execute() {
        GameCanvas.world.service.sendGuildRequest((GameCanvas.world.player.id), (byte)2);
    }
}
