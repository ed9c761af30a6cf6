/**
 * Runs the listener of the pending cast, reached through the handler's owner, then closes the
 * dialog.
 */
final class CastSkillAction implements Action {
    private SkillCastHandler owner;


    CastSkillAction(SkillCastHandler owner) {
        this.owner = owner;
    }


    public final void execute() {
        this.owner.owner.pendingCast.listener.invoke();
        GameCanvas.closeDialog();
    }
}
