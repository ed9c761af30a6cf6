/**
 * Action that shows a waiting message, sends the selected option's id with 1, and copies the
 * selected preview's head, body and shield ids to the player. It then enters the world and drops
 * the previews and the shared SelectScreen instance.
 */
final class SelectConfirmCommand implements Action {
    private SelectScreen owner;

    SelectConfirmCommand(SelectScreen screen) {
        this.owner = screen;
    }

    public final void execute() {
        GameCanvas.showWaiting("Xin chờ..", true);
        PacketSender.getInstance().sendChooseCharacter(this.owner.options[this.owner.selected].id, 1);
        GameCanvas.world.player.headId = this.owner.previews[this.owner.selected].headId;
        GameCanvas.world.player.bodyId = this.owner.previews[this.owner.selected].bodyId;
        GameCanvas.world.player.shieldId = this.owner.previews[this.owner.selected].shieldId;
        GameCanvas.world.enter();
        this.owner.previews = null;
        SelectScreen.instance = null;
    }
}
