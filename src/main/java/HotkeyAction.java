final class HotkeyAction implements Action {

	private GameScreen unit;

	HotkeyAction(GameScreen unit) {
		this.unit = unit;
	}

	public final void execute() {
		if (unit.unit != null) {
			// This cast throws ClassCastException if unit.unit is not a SkillAction.
			SkillAction action = (SkillAction) unit.unit;
			// Sends type 4 with the hotkey index narrowed to a byte.
			unit.service.sendBytePairOptional((byte) 4, (byte) action.hotkeyIndex);
		}

	}
}
