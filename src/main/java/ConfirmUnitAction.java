/**
 * Passes the screen's unit and that unit's actor to GameScreen.confirmAction when executed.
 */
final class ConfirmUnitAction implements Action {

	private GameScreen screen;

	ConfirmUnitAction(GameScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		GameScreen.confirmAction(screen.unit.actor, screen.unit);

	}
}
