/**
 * Ends the application by calling notifyDestroyed on GameMidlet.midlet.
 */
final class ExitGameCommand
implements Action {
    ExitGameCommand(final ServerSelector selector) {
    }
    
    public final void execute() {
        GameMidlet.midlet.notifyDestroyed();
    }
}
