final class ConfirmUnitAction implements MenuAction {

	private BattleController unit;

	ConfirmUnitAction(BattleController unit) {
		this.unit = unit;
	}

	public final void execute() {
		BattleController.confirmAction(unit.unit.actor, unit.unit);

	}
}
