final class ConfirmUnitAction implements Action {

	private GameScreen unit;

	ConfirmUnitAction(GameScreen unit) {
		this.unit = unit;
	}

	public final void execute() {
		GameScreen.confirmAction(unit.unit.actor, unit.unit);

	}
}
