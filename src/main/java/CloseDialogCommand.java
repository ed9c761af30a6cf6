/**
 * Only closes the dialog. The screen argument is ignored.
 */
final class CloseDialogCommand implements Action {

    CloseDialogCommand(LoginScreen akt) {
    }

    @Override
    public final void execute() {
        GameCanvas.closeDialog();
    }

}
