import javax.microedition.lcdui.Graphics;

/**
 * Projectile effect that re-aims at its target every update and removes itself from the back
 * effect list once within 20 pixels.
 */
public final class HomingShot extends Effect {

	private Unit target;
	/**
	 * Góc bay đến target
	 */
	private int angle;
	private int frame;

	public HomingShot(Unit target, int x, int y) {
		this.target = target;
		this.x = x;
		this.y = y;
	}
	/**
	 * Cập nhật toạ độ bắn tới enemy
	 */
	public final void update() {
		// Screen y grows downward, so the y difference is negated to get a math-style angle.
		angle = MathUtil.angleBetween(this.target.posX - this.x, -(this.target.posY - this.y));
		int v = 10;
		// Speed is 10 pixels per tick; the table values are shifted right by 10, so they appear to
		// be scaled by 1024.
		int dx = (v * MathUtil.cos(MathUtil.angleIndex(angle))) >> 10;
		// Negated again to turn the math-style y back into screen y.
		int dy = -(v * MathUtil.sin(MathUtil.angleIndex(angle))) >> 10;
		this.x = this.x + dx;
		this.y = this.y + dy;
		if (MathUtil.distance(this.x, this.y, this.target.posX, this.target.posY) <= 20) {
			EffectManager.addBackEffect(this.target.posX, this.target.posY - 10, 30);
			EffectManager.backEffects.removeElement(this);
		}
	}

	public final void render(Graphics g) {
		int ws = 25;
		int hs = 14;
		int srcX = 0;
		// Cycles three sprite rows 14 pixels tall: srcY goes 0, 14, 28, 0 and so on.
		int srcY = (frame % 3) * hs;
		GraphicsUtil.drawRegion(g, 19, srcX, srcY, ws, hs, x, y, 3);
		frame++;
	}
}
