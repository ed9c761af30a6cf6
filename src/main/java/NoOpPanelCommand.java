/**
 * An Action whose execute has no effect; its constructor stores nothing.
 */
final class NoOpPanelCommand
implements Action {
    NoOpPanelCommand(final ActionPanel actionPanel) {
    }
    
    public final void execute() {
    }
}
