/**
 * Closes the dialog after restoring the display mode that was saved earlier.
 */
final class RestoreDisplayModeCommand implements Action {

    private GameWorld game;

    RestoreDisplayModeCommand(GameWorld game) {
        this.game = game;
    }

    @Override
    public final void execute() {
        GameWorld.displayMode = GameWorld.savedDisplayMode;
        GameCanvas.screen.redraw = true;
        // Resets the menu highlight to the first entry.
        game.menu.select(0);
        GameCanvas.closeDialog();
    }
}
