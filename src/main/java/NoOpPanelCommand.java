final class NoOpPanelCommand
implements Command {
    NoOpPanelCommand(final ActionPanel actionPanel) {
    }
    
    /**
     * Does nothing when run.
     */
    public final void execute() {
    }
}
