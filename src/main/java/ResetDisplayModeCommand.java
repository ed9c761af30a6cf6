/**
 * Like the restore command, but forces display mode 0 instead of the saved one.
 */
final class ResetDisplayModeCommand implements Action {

    private GameWorld game;

    ResetDisplayModeCommand(GameWorld game) {
        this.game = game;
    }

    @Override
    public final void execute() {
        GameWorld.displayMode = 0;
        GameCanvas.screen.redraw = true;
        game.menu.select(0);
        GameCanvas.closeDialog();
    }
}
