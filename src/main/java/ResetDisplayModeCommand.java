/**
 * Like the restore command, but forces display mode 0 instead of the saved one.
 */
final class ResetDisplayModeCommand implements Action {

    private SettingsScreen game;

    ResetDisplayModeCommand(SettingsScreen game) {
        this.game = game;
    }

    @Override
    public final void execute() {
        GameScreen.displayMode = 0;
        GameCanvas.world.redraw = true;
        game.menu.select(0);
        GameCanvas.closeDialog();
    }
}
