import java.util.Vector;

final class UseUnitAction implements Action {

	private GameScreen unit;

	UseUnitAction(GameScreen unit) {
		this.unit = unit;
	}

	public final void execute() {
		// Both pending values are cleared before either branch runs.
		this.unit.cursor.pending = null;
		this.unit.unit.pending = null;
		// Morphed units and the listed sprite ids skip the timed action. The listed ids open a
		// menu instead, with an empty list. A morphed unit does neither.
		if (!unit.unit.isMorphed()
				&& unit.unit.getSpriteId() != 7
				&& unit.unit.getSpriteId() != 10
				&& unit.unit.getSpriteId() != 22
				&& unit.unit.getSpriteId() != 31
				&& unit.unit.getSpriteId() != 21
				&& unit.unit.getSpriteId() != 25) {
			GameScreen.beginAction(this.unit.unit,
					Resources.findDef(unit.unit.getSpriteId()), 500);
		} else {
			if (!unit.unit.isMorphed()) {
				GameScreen.openMenu(unit, unit.unit.getSpriteId(), new Vector());
			}
		}

	}
}
