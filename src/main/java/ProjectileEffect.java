/**
 * Moves a projectile in straight steps from a start point to a target along waypoints computed in
 * the constructor. Each update leaves two trail effects at the current waypoint. On the last
 * waypoint it snaps to the exact target, marks itself finished and can show the target's last
 * damage as floating text.
 */
public final class ProjectileEffect extends Effect {
	private int[] xs, ys;
	private int dx, dy;
	private int step;
	private int targetX, targetY;
	private Actor target = null;

	public ProjectileEffect(int startX, int startY, int targetX, int targetY,
			Actor target) {
		this.target = target;
		x = startX;
		y = startY;
		this.targetX = targetX;
		this.targetY = targetY;
		dx = targetX - x;
		dy = targetY - y;
	MathUtil.angle( dx , dy );

		// There is one waypoint per 30 units of Manhattan distance, with at least 2; for example,
		// dx 90 and dy 40 give 130/30 = 4 points at 0, 1/4, 2/4 and 3/4 of the way.
		int divisor = (Math.abs(dx) + Math.abs(dy)) / 30;
		if (divisor < 2)
			divisor = 2;
		
		xs = new int[divisor];
		ys = new int[divisor];
		for (int i = 0; i < divisor; i++) {
			xs[i] = x + (i * dx) / divisor;
			ys[i] = y + (i * dy) / divisor;
		}
	}

	private static void spawnTrailPoint(int x, int y, int effectId) {
		EffectList.addFrontEffect(new Effect(x, y, effectId));
	}

	public final void update() {
		// Waypoint 0 is the start point, so no trail is left there.
		if (step >= 1) {
			spawnTrailPoint( xs[step] + 3 ,  ys[step] + 15  , 52 );
			spawnTrailPoint( xs[step] , ys[step] , 51 );
		}
		if (step < xs.length) {
			step++;
		}
		if (step >= xs.length) {
			// step is clamped to the last index, and that waypoint is overwritten with the exact
			// target because integer division stops short of it.
			step = xs.length - 1;
			xs[step] = targetX;
			ys[step] = targetY;
			spawnTrailPoint( xs[step] + 3 ,  ys[step] + 15  , 52 );
			spawnTrailPoint( xs[step] , ys[step] , 51 );
			this.finished = true;
			if (target != null && target.lastDamage != 0
					&& target.lastDamage != 2000000) {
				GameCanvas.world.addFloatingText("-" + target.lastDamage, 0, target.x,
						target.y + target.yOffset - 15, 1, -2);
			}
		}
	}
}
