/**
 * Sends the go-home request, shows the WaitScreen aimed at the screen's homeMapId at position 0,0,
 * and clears GameScreen's busy and confirmed flags.
 */
final class ExitToWorldCommand
implements Action {
    private GameScreen screen;
    
    ExitToWorldCommand(final GameScreen screen) {
        this.screen = screen;
    }
    
    public final void execute() {
        PacketSender.getInstance().sendGoHome();
        WaitScreen.getInstance().enter();
        WaitScreen.getInstance().setTarget(this.screen.homeMapId, 0, 0);
        GameScreen.busy = false;
        GameScreen.confirmed = false;
    }
}
