/**
 * Checks whether the player can pay getRepairFee(2). If not, it shows a message; otherwise it asks
 * for confirmation, showing the fee and currency name, with ConfirmRepairAction and
 * CancelRepairAction as the two answers.
 */
final class RepairAction implements Action {
    /**
     * ConfirmRepairAction reads the player and service through this field.
     */
    final RepairMenuAction parent;


    RepairAction(RepairMenuAction parent) {
        this.parent = parent;
    }


    public final void execute() {
        if(this.parent.menu.player.money < this.parent.menu.player.getRepairFee(2))
        {
            GameCanvas.showMessage("Hết tiền");
        }
        else
        {
            GameCanvas.showConfirm("Phí sửa chữa là " + this.parent.menu.player.getRepairFee(2) + " " + Resources.currency, new ConfirmRepairAction(this), new CancelRepairAction(this));
        }
    }
}
