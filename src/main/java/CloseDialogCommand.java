/**
 * Only closes the dialog. The screen argument is ignored.
 */
final class CloseDialogCommand implements Command {

    CloseDialogCommand(LoginScreen akt) {
    }

    @Override
    public final void execute() {
        GameCanvas.closeDialog();
    }

}
