/**
 * "Đóng" on the help screen: forgets the help text and goes back to the world.
 */
final class HelpCloseAction implements Action {
    private final HelpScreen screen;

    HelpCloseAction(HelpScreen screen) {
        this.screen = screen;
    }

    /**
     * The singleton is dropped first, so the next getInstance builds a new screen and requests the
     * text again.
     */
    public final void execute() {
        HelpScreen.clearInstance(this.screen);
        GameCanvas.world.enter();
    }
}
