final class ResetDialogCommand
implements Action {
    ResetDialogCommand(final GameScreen gameScreen) {
    }
    
    /**
     * Closes the pending dialog and sends nothing to the server.
     */
    public final void execute() {
        GameCanvas.currentDialog = null;
    }
}
