final class RefreshSkillsAction implements Action {
    private SkillScreen screen;

    RefreshSkillsAction(final SkillScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        // Delegates to the screen's static refresh.
        SkillScreen.refreshSkills(this.screen);
    }
}
