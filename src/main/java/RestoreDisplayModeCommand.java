/**
 * Restores the display mode from GameScreen.savedDisplayMode, flags the world for redraw, selects
 * the settings menu's first entry and closes the dialog.
 */
final class RestoreDisplayModeCommand implements Action {

    private SettingsScreen screen;

    RestoreDisplayModeCommand(SettingsScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void execute() {
        GameScreen.displayMode = GameScreen.savedDisplayMode;
        GameCanvas.world.redraw = true;
        screen.menu.select(0);
        GameCanvas.closeDialog();
    }
}
