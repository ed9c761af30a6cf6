/**
 * A settings entry: full screen (0) and the display mode (1) ask whether the display mode kept
 * stays (yes) or goes back to the first (no); the request (2) asks before it is sent.
 */
final class SettingsPromptAction implements Action {
    private final SettingsScreen screen;
    private final int entry;

    SettingsPromptAction(SettingsScreen screen, int entry) {
        this.screen = screen;
        this.entry = entry;
    }

    public final void execute() {
        // The menu closes before any question is shown.
        GameCanvas.closeMenu();
        if (this.entry == 0) {
            GameCanvas.showConfirm("Gi\u1eef ch\u1ebf \u0111\u1ed9 hi\u1ec3n th\u1ecb?", new ToggleFullScreenCommand(this.screen), new ToggleFullScreenResetCommand(this.screen));
        } else if (this.entry == 1) {
            GameCanvas.showConfirm("Gi\u1eef ch\u1ebf \u0111\u1ed9 hi\u1ec3n th\u1ecb?", new RestoreDisplayModeCommand(this.screen), new ResetDisplayModeCommand(this.screen));
        } else {
            // Any entry other than 0 and 1 is taken as the request. Entries 0 and 1 ask the same
            // question with different yes and no actions.
            GameCanvas.showConfirm("G\u1eedi y\u00eau c\u1ea7u?", new SettingsRequestCommand(this.screen));
        }
    }
}
