import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// ========================================================================
//  Class_BouncingDrop
//
//  A small item that waits a moment, then falls, bounces on its ground
//  line with a weaker bounce each time and finally stops.
// ========================================================================

public final class Class_BouncingDrop extends Class_Particle {

   private int velX;       // horizontal velocity
   private int velY;       // vertical velocity
   private int bounce;     // bounce strength, divided by 3 on each bounce
   private int groundY;    // ground line of this drop
   private int life;       // frames to wait before moving
   private int[] offsetsX = {-10, 12, 0};
   private int[] frameChoices = {0, 1};

   public Class_BouncingDrop(int posX, int posY) {
      this.posX = posX;
      this.posY = posY;
      // Horizontal speed comes from Class_GameCanvas.randomRange(-1, 3), and bounce strength from
      // randomRange(5, 10).
      this.velX = Class_GameCanvas.randomRange(-1, 3);
      this.bounce = Class_GameCanvas.randomRange(5, 10);
      // The ground sits -10, +12 or 0 px from the start. Math.abs keeps the remainder index
      // non-negative.
      this.groundY = posY + this.offsetsX[Math.abs(Class_GameCanvas.random.nextInt() % this.offsetsX.length)];
      this.life = this.frameChoices[Class_MathUtil.abs((Class_GameCanvas.random.nextInt() % this.frameChoices.length))];
   }


	@Override
	public final void paint(Graphics g) {
		Image image;
	      if ((image = Class_Utils.getItemImage(60)) != null) {
	         g.drawImage(image, posX, posY, 3);
	      }
	}

   public final void update() {
      if (this.life >= 0) {
         --this.life;
      }
      // With life 0 it starts on the first tick, and with life 1 on the second.
      if (this.life < 0) {
         this.posX += this.velX;
         this.posY += this.velY;
         if (this.velY < 10) {
            this.velY += 2;
         }
         if (this.posY >= this.groundY) {
            this.velY = -this.bounce;
            // For example, bounce 9 goes to 3 and then 1. Once it is at or below 2 the drop dies,
            // so the last bounce is never shown.
            this.bounce /= 3;
         }

         if (this.bounce <= 2) {
            this.velX = 0;
            this.dead = true;
         }
      }
   }
}
