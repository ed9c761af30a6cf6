/**
 * Asks for the list of the guilds, with a single-entry byte array holding 7.
 */
final class RequestMenuAction implements Action {
    private GameScreen screen;


    RequestMenuAction(GameScreen screen) {
        this.screen = screen;
    }


    public final void execute() {
        // Static call; the stored screen is never read here.
        GameScreen.requestGuilds(0, true, new byte[] {7});
    }
}
