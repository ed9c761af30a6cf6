import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// ========================================================================
//  BouncingDrop
//
//  A small item that waits a moment, then falls, bounces on its ground
//  line with a weaker bounce each time and finally stops.
// ========================================================================

public final class BouncingDrop extends Effect {

   private int velX;       // horizontal velocity
   private int velY;       // vertical velocity
   private int bounce;     // bounce strength, divided by 3 on each bounce
   private int groundY;    // ground line of this drop
   private int delay;      // frames to wait before moving
   private int[] groundOffsets = {-10, 12, 0};
   private int[] delays = {0, 1};

   public BouncingDrop(int x, int y) {
      this.x = x;
      this.y = y;
      // Horizontal speed comes from GameCanvas.randomRange(-1, 3), and bounce strength from
      // randomRange(5, 10).
      this.velX = GameCanvas.randomRange(-1, 3);
      this.bounce = GameCanvas.randomRange(5, 10);
      // The ground sits -10, +12 or 0 px from the start. Math.abs keeps the remainder index
      // non-negative.
      this.groundY = y + this.groundOffsets[Math.abs(GameCanvas.random.nextInt() % this.groundOffsets.length)];
      this.delay = this.delays[MathUtil.abs((GameCanvas.random.nextInt() % this.delays.length))];
   }


	@Override
	public final void draw(Graphics g) {
		Image image;
	      // If item image 60 is not available the drop is not drawn, but it still moves.
	      if ((image = Resources.getItemImage(60)) != null) {
	         g.drawImage(image, x, y, 3);
	      }
	}

   public final void update() {
      if (this.delay >= 0) {
         --this.delay;
      }
      // With delay 0 it starts on the first tick, and with delay 1 on the second.
      if (this.delay < 0) {
         this.x += this.velX;
         this.y += this.velY;
         // Gravity adds 2 per frame up to 10: from 0 it goes 2, 4, 6, 8, 10.
         if (this.velY < 10) {
            this.velY += 2;
         }
         // With the ground 10 px above the start, y is already past it on the first moving frame.
         // The drop then bounces at once.
         if (this.y >= this.groundY) {
            this.velY = -this.bounce;
            // For example, bounce 9 goes to 3 and then 1. Once it is at or below 2 the drop dies,
            // so the last bounce is never shown.
            this.bounce /= 3;
         }

         // Starting strengths 5 to 8 fall to 1 or 2 on the first bounce, so they end after one
         // bounce.
         if (this.bounce <= 2) {
            this.velX = 0;
            this.finished = true;
         }
      }
   }
}
