final class OpenSettingsAction implements Action {
    private SkillScreen screen;

    OpenSettingsAction(final SkillScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        // Delegates to the screen's static settings opener.
        SkillScreen.openSettings(this.screen);
    }
}
