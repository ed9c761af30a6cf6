/**
 * Closes the dialog after restoring the display mode that was saved earlier.
 */
final class RestoreDisplayModeCommand implements Action {

    private SettingsScreen game;

    RestoreDisplayModeCommand(SettingsScreen game) {
        this.game = game;
    }

    @Override
    public final void execute() {
        GameScreen.displayMode = GameScreen.savedDisplayMode;
        GameCanvas.world.redraw = true;
        // Resets the menu highlight to the first entry.
        game.menu.select(0);
        GameCanvas.closeDialog();
    }
}
