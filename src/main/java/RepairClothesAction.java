/**
 * Repair of fee kind 0. The fee is looked up again when the confirm text is built, so the text
 * shows the fee at that moment.
 */
final class RepairClothesAction implements Action {
    final RepairMenuAction owner;

    RepairClothesAction(RepairMenuAction owner) {
        super();
        this.owner = owner;
    }

    public final void execute() {
        // Refuses when the player's money is below the repair fee returned by
        // getRepairFee(0).
        if (this.owner.menu.player.money < this.owner.menu.player.getRepairFee(0)) {
            GameCanvas.showMessage("Hết tiền");
        } else {
            // Confirming or declining is left to the two action objects, which keep a link back to
            // this action.
            GameCanvas.showConfirm("Phí sửa chữa là " + this.owner.menu.player.getRepairFee(0) + " " + Resources.currency, new ConfirmServiceAction(this), new DismissDialogAction(this));
        }

    }
}
