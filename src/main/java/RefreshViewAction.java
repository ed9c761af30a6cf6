final class RefreshViewAction implements Action {
    private SkillScreen screen;

    RefreshViewAction(final SkillScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        // Delegates to the screen.
        this.screen.refreshView();
    }
}
