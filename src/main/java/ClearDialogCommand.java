/**
 * Sets GameCanvas.currentDialog to null, so no dialog remains current.
 */
final class ClearDialogCommand
implements Action {
    ClearDialogCommand(final GameScreen gameScreen) {
    }
    
    public final void execute() {
        GameCanvas.currentDialog = null;
    }
}
