/**
 * Sends the mount's level and rarity, but if the player's variant or transformId is 0 or above and
 * rarity is 0, shows a message instead.
 */
final class RideAction implements Action {
  private final MountEntry entry;

  RideAction(InventoryPanel shop, MountEntry entry) {
    this.entry = entry;
  }

  public final void execute() {
    if (GameCanvas.world.player.variant > -1 || GameCanvas.world.player.transformId > -1) {
      if (this.entry.rarity == 0) {
        GameCanvas.showMessage("Không thể cưỡi.");
        return;
      }
    }
    PacketSender.getInstance().sendZeroAndPair(this.entry.level, this.entry.rarity);
  }
}
