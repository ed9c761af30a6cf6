import java.util.Vector;

public final class VolleyBehavior extends UnitBehavior {

	private boolean fired = false;
	private Vector targets = new Vector();

	public VolleyBehavior(boolean additional) {
	}

	/**
	 * Keeps the caller's Vector by reference, not a copy.
	 */
	public final void setTargets(Vector unitList) {
		targets = unitList;
	}

	public final void setIdle(Actor effect) {
	}

	public final void onTick(Unit unit) {

		// Fires on animation frame 3. Nothing here sets fired, so the volley depends only on frame
		// 3 being reached once.
		if (unit.animFrame == 3 && !fired) {
			for (int i = 0; i < targets.size(); i++) {
				TargetEntity weapon = (TargetEntity) targets.elementAt(i);

				// Projectile kind 7 to each target, starting from a per-facing offset from the
				// unit.
				BattleController.launchProjectile(
						7,
						unit,
						weapon,
						unit.posX + UnitBehavior.frameOffsetX[unit.facing],
						unit.posY + UnitBehavior.frameOffsetY[unit.facing], weapon.targetX,
						(byte) 0);

			}

		}

		unit.animFrame++;
	}
}
