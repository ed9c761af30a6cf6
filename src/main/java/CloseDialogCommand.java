/**
 * Action that only closes the canvas's current dialog when executed.
 */
final class CloseDialogCommand implements Action {

    CloseDialogCommand(LoginScreen screen) {
    }

    @Override
    public final void execute() {
        GameCanvas.closeDialog();
    }

}
