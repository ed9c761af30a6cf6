/**
 * Opens the shared input dialog wired to a SendMessageAction and makes it the canvas's current
 * dialog.
 */
final class ComposeMessageAction implements Action {
    ComposeMessageAction(FriendList list) {
        super();
    }

    public final void execute() {
        GameCanvas.inputDialog.show("Nội dung", new SendMessageAction(this), 0, 100, false);
        GameCanvas.currentDialog = GameCanvas.inputDialog;
    }
}
