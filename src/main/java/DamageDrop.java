/*
 * Drops an icon from a random point near (x, y) with growing speed until it falls below the
 * target's y minus 15, then removes itself from the back effects and adds a back effect there.
 * Each update also posts floating text showing minus the damage, or MISS when damage is 0.
 */
import javax.microedition.lcdui.Graphics;

final class DamageDrop extends Effect {

	private int posX;
	private int posY;
	private int speedY = 5;
	int damage;
	private Actor target;
	private int[] srcRect = new int[] { 0, 0, 24, 24 };

	public DamageDrop(Actor source, int x, int y, Actor target) {
		this.posX = GameCanvas.randomRange(x - 15, x + 15);
		this.posY = GameCanvas.randomRange(y - 20, y + 20);
		this.target = target;
	}

	public final void update() {
		this.posY += this.speedY;
		// Speed starts at 5 and grows by 2, so posY moves 5, 7, 9: 21 px after three updates.
		this.speedY += 2;
		if (this.posY > this.target.y - 15) {
			EffectList.backEffects.removeElement(this);
			EffectList.addBackEffect(this.posX, this.posY - 5, 30);
		}

		if (this.damage != 0) {
			GameCanvas.world.addFloatingText("-" + this.damage, 0, this.posX, this.posY - 15, 1, -2);
		} else {
			GameCanvas.world.addFloatingText("MISS", 0, this.posX, this.posY - 15, 1, -2);
		}

	}

	public final void draw(Graphics g) {
		if (Resources.getImage(4) != null) {
			// Transform 5 is the MIDP 90-degree rotation, and anchor 3 centres the 24x24 region on
			// the drop.
			g.drawRegion(Resources.getImage(4), this.srcRect[0], this.srcRect[1], this.srcRect[2], this.srcRect[3], 5, this.posX, this.posY, 3);
		}

	}
}
