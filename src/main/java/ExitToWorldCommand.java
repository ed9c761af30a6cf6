final class ExitToWorldCommand
implements Action {
    private GameScreen screen;
    
    ExitToWorldCommand(final GameScreen screen) {
        this.screen = screen;
    }
    
    /**
     * Sends code 31, puts the battle cursor on the screen's target and clears the busy and
     * confirmed flags.
     */
    public final void execute() {
        Network.getInstance().sendCode31();
        BattleCursor.getInstance().enter();
        BattleCursor.getInstance().setTarget(this.screen.targetId, 0, 0);
        GameScreen.busy = false;
        GameScreen.confirmed = false;
    }
}
