final class HotkeyAction implements Action {

	private GameScreen screen;

	HotkeyAction(GameScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		if (screen.unit != null) {
			// This cast throws ClassCastException if screen.unit is not a SkillAction.
			SkillAction action = (SkillAction) screen.unit;
			// Sends type 4 with the hotkey index narrowed to a byte.
			screen.service.sendBytePairOptional((byte) 4, (byte) action.hotkeyIndex);
		}

	}
}
