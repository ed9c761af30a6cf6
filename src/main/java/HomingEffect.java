/*
 * Steers toward a moving target actor by 10 units per update, leaving a front-effect trail, then
 * sparkles around it and removes itself. draw is empty because all visuals are spawned effects.
 */
import javax.microedition.lcdui.Graphics;

public final class HomingEffect extends Effect {
	
	private Actor target;
	private boolean arrived = false;
	private boolean friendly;
	private int flashCount = 0;
	
	public HomingEffect(Actor target, int x, int y, boolean friendly) {
		this.x = x;
		this.y = y;
		this.target = target;
		this.friendly = friendly;
	}
	
	public final void update() {
		if(!arrived){
			int ang = MathUtil.angle(target.x - x, -(target.y - y));
			int dx = 10 * MathUtil.cos(ang) >> 10;
			int dy = - (10 * MathUtil.sin(ang)) >> 10;
			x += dx;
			y += dy;
			EffectList.addFrontEffect(x, y, friendly?35:4);
			if(MathUtil.distance(x, y, target.x, target.y) <= 10){
				arrived = true;
			}
		}else{
			if(GameCanvas.tick % 2 == 0){
				for(int i = 0; i < 5; i++){
					byte offsetX = (byte)(20 - Resources.random(40));
					byte offsetY = (byte)(10 - Resources.random(20));
					EffectList.addFrontEffect(target.x + offsetX, target.y + offsetY, 35);
				}
				flashCount++;
				// Bursts come every second tick; the fourth burst makes flashCount 4 and ends the
				// effect.
				if(flashCount > 3){
					EffectList.frontEffects.removeElement(this);
				}
			}
			
		}
	}
	
	public final void draw(Graphics g) {}

}
