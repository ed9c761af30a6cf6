/*
 * A projectile that re-aims at its target on every update and moves 10 px along that angle. Once
 * it is within 20 px of the target it spawns back effect 30 there and removes itself from
 * EffectList.backEffects.
 */
import javax.microedition.lcdui.Graphics;

public final class HomingShot extends Effect {

	private Actor target;
	/**
	 * Góc bay đến target
	 */
	private int angle;
	private int frame;

	public HomingShot(Actor target, int x, int y) {
		this.target = target;
		this.x = x;
		this.y = y;
	}
	/**
	 * Cập nhật toạ độ bắn tới enemy
	 */
	public final void update() {
		angle = MathUtil.angle(this.target.x - this.x, -(this.target.y - this.y));
		int v = 10;
		int dx = (v * MathUtil.cos(MathUtil.normalizeAngle(angle))) >> 10;
		// Screen y grows downward, so the angle is taken with the y gap negated and the sine step
		// is negated back.
		int dy = -(v * MathUtil.sin(MathUtil.normalizeAngle(angle))) >> 10;
		this.x = this.x + dx;
		this.y = this.y + dy;
		if (MathUtil.distance(this.x, this.y, this.target.x, this.target.y) <= 20) {
			EffectList.addBackEffect(this.target.x, this.target.y - 10, 30);
			EffectList.backEffects.removeElement(this);
		}
	}

	public final void draw(Graphics g) {
		int ws = 25;
		int hs = 14;
		int srcX = 0;
		int srcY = (frame % 3) * hs;
		Resources.drawFrame(g, 19, srcX, srcY, ws, hs, x, y, 3);
		frame++;
	}
}
