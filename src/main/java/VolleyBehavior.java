/*
 * On the onTick where animFrame is 3 and fired is false, calls spawnHit with 7 from the unit's
 * facing offset to each stored target, using that target's lastDamage. Every onTick advances
 * animFrame by one.
 */
import java.util.Vector;

public final class VolleyBehavior extends UnitBehavior {

	private boolean fired = false;
	private Vector targets = new Vector();

	public VolleyBehavior(boolean additional) {
	}

	public final void setTargets(Vector unitList) {
		targets = unitList;
	}

	/**
	 * Empty override, so the base class's reset and mode-4 switch never run for this behavior.
	 */
	public final void updateAttack(GameCharacter attacker) {
	}

	public final void onTick(Monster unit) {

		if (unit.animFrame == 3 && !fired) {
			for (int i = 0; i < targets.size(); i++) {
				Actor target = (Actor) targets.elementAt(i);

				GameScreen.spawnHit(
						7,
						unit,
						target,
						unit.x + UnitBehavior.frameOffsetX[unit.facing],
						unit.y + UnitBehavior.frameOffsetY[unit.facing], target.lastDamage,
						(byte) 0);

			}

		}

		unit.animFrame++;
	}
}
