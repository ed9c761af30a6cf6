/**
 * Dismisses the dialog and returns to login.
 */
final class CloseToLoginCommand implements Action {
    CloseToLoginCommand(GameScreen screen) {
    }

    public final void execute() {
        GameCanvas.currentDialog = null;
        LoginScreen.getInstance().enter();
        ScreenManager.getInstance().clear();
    }
}
