/**
 * Compares the player's money with getRepairFee(1): if money is lower it shows a message,
 * otherwise it asks for confirmation quoting the fee and currency.
 */
final class RepairWeaponAction implements Action {
  final RepairMenuAction owner;

  RepairWeaponAction(RepairMenuAction owner) {
    this.owner = owner;
  }

  public final void execute() {
    if (this.owner.menu.player.money < this.owner.menu.player.getRepairFee(1)) {
      GameCanvas.showMessage("Hết tiền");
    } else {
      GameCanvas.showConfirm("Phí sửa chữa là " + this.owner.menu.player.getRepairFee(1) + " " + Resources.currency, new RepairConfirmAction(this), new RepairCancelAction(this));
    }
  }
}
