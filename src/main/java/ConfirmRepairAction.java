/**
 * On confirmation, subtracts getRepairFee(2) from the player's money, sends sendRepair(2) and
 * closes the dialog.
 */
final class ConfirmRepairAction implements Action {
    private RepairAction parent;


    ConfirmRepairAction(RepairAction parent) {
        this.parent = parent;
    }


    public final void execute() {
        // The fee is deducted locally before the request is sent.
        this.parent.parent.menu.player.money -= this.parent.parent.menu.player.getRepairFee(2);
        this.parent.parent.menu.service.sendRepair(2);
        GameCanvas.closeDialog();
    }
}
