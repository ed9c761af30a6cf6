/**
 * Closes the view of the SkillScreen it was built with each time it runs.
 */
final class CloseViewAction implements Action {
    private SkillScreen screen;

    CloseViewAction(final SkillScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        this.screen.closeView();
    }
}
