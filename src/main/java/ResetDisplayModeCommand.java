/**
 * Sets the display mode to 0, flags the world for redraw, selects the settings menu's first entry
 * and closes the dialog.
 */
final class ResetDisplayModeCommand implements Action {

    private SettingsScreen screen;

    ResetDisplayModeCommand(SettingsScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void execute() {
        GameScreen.displayMode = 0;
        GameCanvas.world.redraw = true;
        screen.menu.select(0);
        GameCanvas.closeDialog();
    }
}
