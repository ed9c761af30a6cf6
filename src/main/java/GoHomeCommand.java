/**
 * Requests a trip home, shows the wait screen aimed at the game's home map at position 0, 0, then
 * clears the busy and confirmed flags.
 */
final class GoHomeCommand implements Action {

    private GameScreen game;

    GoHomeCommand(GameScreen game) {
        this.game = game;
    }

    @Override
    public final void execute() {
        PacketSender.getInstance().sendGoHome();
        WaitScreen.getInstance().enter();
        WaitScreen.getInstance().setTarget(game.homeMapId, 0, 0);
        GameScreen.busy = false;
        GameScreen.confirmed = false;
    }
}
