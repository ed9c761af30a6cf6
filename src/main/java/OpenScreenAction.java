/**
 * Creates an OptionPanel, sets it to mode 5, and calls setScreen with the game screen.
 */
final class OpenScreenAction implements Action {

	private GameScreen world;

	OpenScreenAction(GameScreen world) {
		this.world = world;
	}

	public final void execute() {
		OptionPanel screen;
		(screen = new OptionPanel()).setMode((byte) 5, false);
		screen.setScreen(world);

	}
}
