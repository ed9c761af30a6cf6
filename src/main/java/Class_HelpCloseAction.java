/**
 * "Đóng" on the help screen: forgets the help text and goes back to the world.
 */
final class Class_HelpCloseAction implements Action {
    private final Class_HelpScreen screen;

    Class_HelpCloseAction(Class_HelpScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        Class_HelpScreen.clearInstance(this.screen);
        GameCanvas.world.enter();
    }
}
