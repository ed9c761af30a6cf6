import javax.microedition.lcdui.Graphics;

/**
 * One quarter of a burst thrown out from an actor's body when a seeker projectile hits it; four of
 * them (slots 0 to 3) make the whole ring. slot picks the quarter circle (slot 0 covers 0 to 89
 * degrees, counted anticlockwise from the right), size is how far the particles fly in pixels,
 * variant 0 gives light sparks that drift upwards and variant 1 heavier debris that drops as it
 * slows.
 */
public final class ParticleEffect extends Effect {
   private static final int COUNT = 5;
   private static final int LIFE = 10;
   private static final int[][] COLORS = new int[][]{{0xffffff, 0xcceeff, 0x88ccff}, {0xffffcc, 0xffaa33, 0xcc5500}};
   private int[] angles = new int[COUNT];
   private int[] distances = new int[COUNT];
   private int variant;
   private int age;
   private int driftY;

   public ParticleEffect(Actor actor, int slot, int variant, int size) {
      this.x = actor.x;
      // The burst starts at the actor's mid-height, not at its feet.
      this.y = actor.y - (actor.height >> 1);
      this.variant = variant;

      for(int i = 0; i < COUNT; ++i) {
         // Spread evenly over the quarter, with a little jitter; each flies a bit short of size
         // at random.
         this.angles[i] = slot * 90 + i * 90 / COUNT + Resources.random(90 / COUNT);
         // The +1 keeps the random bound above zero when size is under 3, so each particle flies
         // between about two thirds of size and size.
         this.distances[i] = size - Resources.random(size / 3 + 1);
      }

   }

   public final void update() {
      ++this.age;
      if (this.variant == 1) {
         // Debris falls faster each tick (age 1 adds 0, ages 2 and 3 add 1, ages 4 and 5 add 2);
         // sparks rise one pixel a tick.
         this.driftY += this.age >> 1;
      } else {
         --this.driftY;
      }

      if (this.age >= LIFE) {
         this.finished = true;
      }

   }

   public final void draw(Graphics g) {
      // Fast at first, then slowing: the part of the distance covered is 1 - (1 - t)^2, in 1024ths.
      int left = LIFE - this.age;
      // Example: age 5 leaves 5, and 25 << 10 / 100 is 256, so 768 of 1024 is covered; age 0 gives
      // 0 and age 10 gives 1024.
      int covered = 1024 - (left * left << 10) / (LIFE * LIFE);
      int size = this.variant == 1 ? 3 : 2;
      // Ages 0 to 3 pick colour 0, ages 4 to 7 colour 1, and ages 8 to 10 colour 2, so the index
      // stays within the three colours.
      g.setColor(COLORS[this.variant == 1 ? 1 : 0][this.age * 3 / (LIFE + 1)]);

      for(int i = 0; i < COUNT; ++i) {
         int distance = this.distances[i] * covered >> 10;
         // Screen y grows downwards, so the sine is subtracted.
         int px = this.x + (distance * MathUtil.cos(this.angles[i]) >> 10);
         int py = this.y - (distance * MathUtil.sin(this.angles[i]) >> 10) + this.driftY;
         g.fillRect(px - (size >> 1), py - (size >> 1), size, size);
      }

   }
}
