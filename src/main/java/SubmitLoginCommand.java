/**
 * Action that calls submit on the login screen it was built with.
 */
final class SubmitLoginCommand implements Action {

    private LoginScreen screen;

    SubmitLoginCommand(LoginScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void execute() {
        screen.submit();
    }
}
