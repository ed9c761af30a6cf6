/**
 * Applies the screen's current target only when SkillScreen.target exists and has either a target
 * id other than -1 or an index of zero or more.
 */
final class ApplyTargetAction implements Action {
    private SkillScreen screen;

    ApplyTargetAction(final SkillScreen screen) {
        this.screen = screen;
    }

    public final void execute() {
        if (SkillScreen.target != null && (SkillScreen.target.targetId != -1 || SkillScreen.target.targetIndex > -1)) {
            SkillScreen.applyTarget(this.screen);
        }
    }
}
