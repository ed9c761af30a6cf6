final class ConfirmServiceAction implements Action {
    private ForgeOptionHandler owner;


    ConfirmServiceAction(ForgeOptionHandler owner) {
        this.owner = owner;
    }


    public final void execute() {
        Player player = this.owner.owner.menu.player;
        // The fee is taken locally before the service 1 request is sent.
        player.money -= this.owner.owner.menu.player.getFee(0);
        this.owner.owner.menu.service.sendPaidService(1);
        GameCanvas.closeDialog();
    }
}
