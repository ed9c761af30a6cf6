/**
 * Closes the dialog, sets the display mode to 0, flips full-screen mode, then calls sizeChanged(0,
 * 0) and clears pendingLayout.
 */
final class ToggleFullScreenResetCommand implements Action {

    private SettingsScreen screen;

    ToggleFullScreenResetCommand(SettingsScreen screen) {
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
        GameScreen.displayMode = 0;
        GameCanvas.fullScreen = !GameCanvas.fullScreen;
        GameCanvas.instance.sizeChanged(0, 0);
        GameCanvas.pendingLayout = false;
    }
}
