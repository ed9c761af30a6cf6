/**
 * On confirmation, subtracts getRepairFee(0) from the player's money, sends sendRepair(1) and
 * closes the dialog.
 */
final class ConfirmServiceAction implements Action {
    private RepairClothesAction owner;


    ConfirmServiceAction(RepairClothesAction owner) {
        this.owner = owner;
    }


    public final void execute() {
        // The player is read once for the subtraction, while the fee is looked up through the same
        // chain.
        GameCharacter player = this.owner.owner.menu.player;
        player.money -= this.owner.owner.menu.player.getRepairFee(0);
        this.owner.owner.menu.service.sendRepair(1);
        GameCanvas.closeDialog();
    }
}
