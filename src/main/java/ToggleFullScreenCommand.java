/**
 * Closes the dialog, restores the saved display mode, flips full-screen mode, then calls
 * sizeChanged(0, 0) and clears pendingLayout.
 */
final class ToggleFullScreenCommand implements Action {

    private SettingsScreen screen;

    ToggleFullScreenCommand(SettingsScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void execute() {
        GameCanvas.closeDialog();
        // Switching into full screen while DisplayState.changed is set marks the settings screen
        // for reload and clears the flag.
        if (!GameCanvas.fullScreen && DisplayState.changed) {
            screen.reloadNeeded = true;
            DisplayState.changed = false;
        }
        GameScreen.displayMode = GameScreen.savedDisplayMode;
        GameCanvas.fullScreen = !GameCanvas.fullScreen;
        GameCanvas.instance.sizeChanged(0, 0);
        GameCanvas.pendingLayout = false;
    }
}
