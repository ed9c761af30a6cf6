final class OpenHelpAction implements Action {
    private SkillScreen screen;

    OpenHelpAction(final SkillScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        // Delegates to the screen's static help opener.
        SkillScreen.openHelp(this.screen);
    }
}
