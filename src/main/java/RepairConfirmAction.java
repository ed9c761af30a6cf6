/**
 * Subtracts getRepairFee(1) from the player's money on the client, sends a repair request with
 * argument 0, then closes the dialog.
 */
final class RepairConfirmAction implements Action {
  private RepairWeaponAction owner;

  RepairConfirmAction(RepairWeaponAction owner) {
    this.owner = owner;
  }

  public final void execute() {
    this.owner.owner.menu.player.money -= this.owner.owner.menu.player.getRepairFee(1);
    this.owner.owner.menu.service.sendRepair(0);
    GameCanvas.closeDialog();
  }
}
