final class ConfirmUnitAction implements Action {

	private BattleController unit;

	ConfirmUnitAction(BattleController unit) {
		this.unit = unit;
	}

	public final void execute() {
		BattleController.confirmAction(unit.unit.actor, unit.unit);

	}
}
