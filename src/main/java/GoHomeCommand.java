/**
 * Asks the server to go home, then points the map controller at the home map.
 */
final class GoHomeCommand implements Action {

    private GameWorld game;

    GoHomeCommand(GameWorld game) {
        this.game = game;
    }

    @Override
    public final void execute() {
        NetworkService.getInstance().sendCode31();
        MapController.getInstance().enter();
        MapController.getInstance().setTarget(game.homeMapId, 0, 0);
        // Clears both wait flags so the user is not left on a loading screen.
        GameWorld.waiting = false;
        GameWorld.loading = false;
    }
}
