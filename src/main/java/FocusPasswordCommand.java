/**
 * Moves input focus from the user field to the password field.
 */
final class FocusPasswordCommand implements Action {

    private LoginScreen screen;

    FocusPasswordCommand(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void execute() {
        screen.focusIndex = 1;
        screen.userField.focused = false;
        screen.passwordField.focused = true;
        // inputText points at the password field's text, so later edits go to that field.
        screen.inputText = screen.passwordField.text;
        GameCanvas.closeDialog();
    }
}
