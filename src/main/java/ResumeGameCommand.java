/**
 * Action that clears world targets and the owner's pending action, and re-enters the saved map
 * when either saved id is not -1. It then refreshes the world, sends a reset with -500, and
 * finally reloads and resumes the owner, ignoring any exception from those last two steps.
 */
final class ResumeGameCommand implements Action {
    private GameScreen owner;

    ResumeGameCommand(GameScreen screen) {
        this.owner = screen;
    }

    public final void execute() {
        GameCanvas.world.clearTargets();
        this.owner.pendingAction = null;
        if (this.owner.savedMapId != -1 || this.owner.savedZoneId != -1) {
            this.owner.enterMap(this.owner.savedMapId);
            (new StringBuffer("KIEM TRA = ")).append(this.owner.savedMapId).toString();
        }

        GameCanvas.world.refresh();
        this.owner.service.sendResetShorts12(-500, 0, 0);

        try {
            GameScreen.reload(this.owner);
            this.owner.resume();
        } catch (Exception e) {
        }

    }
}
