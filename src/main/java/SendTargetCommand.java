final class SendTargetCommand
implements Action {
    private GameScreen screen;
    
    SendTargetCommand(final GameScreen screen) {
        this.screen = screen;
    }
    
    /**
     * The selected unit is cast to Actor, so it must be an Actor or a ClassCastException is
     * thrown.
     */
    public final void execute() {
        PacketSender.getInstance().sendTalk(((Actor)this.screen.selected).targetId);
    }
}
