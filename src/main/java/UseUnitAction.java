/*
 * Clears the pending value on the screen's cursor and unit. An unmorphed unit then begins an
 * action with its sprite definition and 500, except sprite ids 7, 10, 21, 22, 25 and 31, which
 * open a menu with an empty list. A morphed unit gets neither.
 */
import java.util.Vector;

final class UseUnitAction implements Action {

	private GameScreen screen;

	UseUnitAction(GameScreen screen) {
		this.screen = screen;
	}

	public final void execute() {
		this.screen.cursor.pending = null;
		this.screen.unit.pending = null;
		if (!screen.unit.isMorphed()
				&& screen.unit.getSpriteId() != 7
				&& screen.unit.getSpriteId() != 10
				&& screen.unit.getSpriteId() != 22
				&& screen.unit.getSpriteId() != 31
				&& screen.unit.getSpriteId() != 21
				&& screen.unit.getSpriteId() != 25) {
			GameScreen.beginAction(this.screen.unit,
					Resources.findDef(screen.unit.getSpriteId()), 500);
		} else {
			if (!screen.unit.isMorphed()) {
				GameScreen.openMenu(screen, screen.unit.getSpriteId(), new Vector());
			}
		}

	}
}
