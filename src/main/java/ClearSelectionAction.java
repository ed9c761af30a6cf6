/**
 * Clears the selection of the SkillScreen it was built with by passing that screen to the static
 * SkillScreen.clearSelection.
 */
final class ClearSelectionAction implements Action {
    private SkillScreen screen;

    ClearSelectionAction(final SkillScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        SkillScreen.clearSelection(this.screen);
    }
}
