final class RepairConfirmAction implements Action {
  private RepairWeaponAction owner;

  RepairConfirmAction(RepairWeaponAction owner) {
    this.owner = owner;
  }

  public final void execute() {
    PlayerInfo player;
    (player = this.owner.owner.menu.player).money -= this.owner.owner.menu.player.getRepairCost(1);
    this.owner.owner.menu.itemPanel.refresh(0);
    GameCanvas.hideDialog();
  }
}
