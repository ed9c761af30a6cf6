import javax.microedition.lcdui.Graphics;

/**
 * A small spark thrown up from a point: it leaves with a random sideways speed and an upward
 * kick, falls back under gravity and goes out after a few ticks, cooling from white to orange.
 */
public final class Spark extends Effect {
   private static final int[] COLORS = new int[]{0xffffff, 0xffff99, 0xffcc33, 0xff8800};
   private int velocityX;
   private int velocityY;
   private int age;
   private int life;

   public Spark(int x, int y) {
      this.x = x;
      this.y = y;
      this.velocityX = GameCanvas.randomRange(-4, 4);
      // This is negative, so the spark starts upward. Gravity adds 1 each tick, so -5 rises for 5
      // ticks before falling.
      this.velocityY = -GameCanvas.randomRange(3, 7);
      this.life = GameCanvas.randomRange(5, 8);
   }

   public final void update() {
      this.x += this.velocityX;
      this.y += this.velocityY;
      // Gravity is one pixel per tick per tick, applied after the move.
      ++this.velocityY;
      ++this.age;
      if (this.age >= this.life) {
         this.finished = true;
      }

   }

   /**
    * While age is at most life, age*4/(life+1) stays below 4. For example, life 7 gives
    * 0,0,1,1,2,2,3,3 for age 0 to 7.
    */
   public final void draw(Graphics g) {
      // The colour steps through the table over the spark's life.
      g.setColor(COLORS[this.age * COLORS.length / (this.life + 1)]);
      // A short streak back along the last step, then the spark itself.
      g.drawLine(this.x - this.velocityX, this.y - this.velocityY + 1, this.x, this.y);
      g.fillRect(this.x, this.y, 2, 2);
   }
}
