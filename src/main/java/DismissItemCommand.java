/**
 * Hides the item dialog, resets its state to 0 and closes the canvas's current dialog.
 */
final class DismissItemCommand implements Action {

    private ItemDialog dialog;

    DismissItemCommand(ItemDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void execute() {
        dialog.visible = false;
        dialog.state = 0;
        GameCanvas.closeDialog();
    }
}
