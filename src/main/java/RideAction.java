final class RideAction implements Action {
  private final MountEntry entry;

  RideAction(ShopScreen shop, MountEntry entry) {
    this.entry = entry;
  }

  public final void execute() {
    // While mounted or transformed, entries of rarity 0 cannot be ridden.
    if (GameCanvas.screen.player.mountId > -1 || GameCanvas.screen.player.transformId > -1) {
      if (this.entry.rarity == 0) {
        GameCanvas.showMessage("Không thể cưỡi.");
        return;
      }
    }
    RequestSender.getInstance().rideMount(this.entry.level, this.entry.rarity);
  }
}
