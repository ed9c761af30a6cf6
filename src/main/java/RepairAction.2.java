final class RepairAction implements Action {
    final RepairHandler owner;

    RepairAction(RepairHandler owner) {
        super();
        this.owner = owner;
    }

    public final void execute() {
        // Refuses when the player's cooldownStart value is below the repair fee returned by
        // getTotalPower(0).
        if (this.owner.menu.player.cooldownStart < this.owner.menu.player.getTotalPower(0)) {
            GameUi.showMessage("Hết tiền");
        } else {
            // Confirming or declining is left to the two action objects, which keep a link back to
            // this action.
            GameUi.showConfirm("Phí sửa chữa là " + this.owner.menu.player.getTotalPower(0) + " " + Resources.currency, new RepairAcceptAction(this), new RepairDeclineAction(this));
        }

    }
}
