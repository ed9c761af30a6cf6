final class OpenScreenAction implements Action {

	private GameScreen unit;

	OpenScreenAction(GameScreen unit) {
		this.unit = unit;
	}

	public final void execute() {
		OptionPanel screen;
		(screen = new OptionPanel()).setMode((byte) 5, false);
		screen.setScreen(unit);

	}
}
