/**
 * Opens the register form over the login screen.
 */
final class RegisterFormAction implements Action {
    RegisterFormAction(LoginScreen screen) {
    }

    public final void execute() {
        GameCanvas.closeMenu();
        // A new LoginScreen is built each time; the screen passed in is not used.
        GameCanvas.registerForm = new LoginScreen(true);
        GameCanvas.registerForm.enter();
    }
}
