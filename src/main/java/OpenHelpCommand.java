/**
 * "Hướng dẫn" in the world's menu: the help screen, which asks the server for its text.
 */
final class OpenHelpCommand implements Action {
    OpenHelpCommand(GameScreen screen) {
    }

    public final void execute() {
        Class_HelpScreen.getInstance().enter();
    }
}
