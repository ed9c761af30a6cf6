final class OpenScreenAction implements Action {

	private BattleController unit;

	OpenScreenAction(BattleController unit) {
		this.unit = unit;
	}

	public final void execute() {
		ActionScreen screen;
		(screen = new ActionScreen()).setup((byte) 5, false);
		screen.open(unit);

	}
}
