import javax.microedition.lcdui.Graphics;

/**
 * A two-pixel particle that waits out its delay and then falls. Its downward speed grows by one
 * each tick up to 10, and it finishes once y reaches bottomY.
 */
public final class FallingParticle extends Effect {

   private byte velocityX;
   private int velocityY;
   private int bottomY;
   private int delay;
   private int burst;
   private byte[] jitter = new byte[]{-2, -1, 0, 1, 2};


   public FallingParticle(int x, int y, int delay, int bottomY, int mode) {
      this.burst = 1;
      this.x = x;
      this.y = y;
      this.delay = delay;
      this.bottomY = bottomY;
      this.type = -1;
      // Mode -1 draws a burst strength of 5 to 15 and a fixed sideways drift from jitter. Other
      // modes keep burst 1 and zero drift.
      if(mode == -1) {
         this.burst = GameCanvas.randomRange(5, 15);
         this.velocityX = this.jitter[Math.abs(GameCanvas.random.nextInt() % this.jitter.length)];
      }

   }

   public final void draw(Graphics g) {
      g.setColor(15267833);
      g.fillRect(this.x, this.y, 2, 2);
   }

   public final void update() {
      if(this.delay >= 0) {
         --this.delay;
      }

      if(this.delay < 0) {
         this.y += this.velocityY;
      }

      this.x += this.velocityX;
      // Speed grows during the delay too, but the first tick's burst overwrites it. For example,
      // burst 7 sets the speed to -7.
      if(this.velocityY < 10) {
         ++this.velocityY;
      }

      // first tick: random sideways shift and an upward kick
      if(this.burst != 0) {
         this.x += this.jitter[Math.abs(GameCanvas.random.nextInt() % this.jitter.length)];
         this.velocityY = -this.burst;
         this.burst = 0;
      }

      if(this.y >= this.bottomY) {
         this.finished = true;
      }

   }
}
