/*
 * Waits out its delay, lifts a two-frame sprite at 10 pixels per update, and only then counts
 * flight ticks. Tick 2 adds back effect 54, tick 6 shows the strip, and from tick 7 the strip
 * moves one precomputed path point per update. Running off the path's end snaps the strip to the
 * target, finishes the effect and shows the victim's last damage.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Map effect that rises from below its start point after a delay, then flies along straight
 * points to the target with effect strip 15, ending in front effect 53 and the damage text.
 */
public final class RisingProjectileEffect extends Effect {
   private int[] pathX;
   private int[] pathY;
   private int dx;
   private int dy;
   private int pathIndex;
   private int flightTicks;
   private int startY;
   private int targetX;
   private int targetY;
   private int imageId;
   private byte frameRow;
   private byte frameCol;
   private int delay;
   private boolean visible;
   private short imageIndex;
   private Actor target = null;

   public RisingProjectileEffect(int x, int y, int toX, int toY, Actor target, int delay) {
      this.target = target;
      this.x = x;
      // The sprite starts 90 pixels below startY, so the rise takes nine updates.
      this.y = y + 30;
      this.targetX = toX;
      this.targetY = toY;
      this.imageId = 15;
      this.startY = y - 60;
      this.delay = delay;
      this.dx = this.targetX - this.x;
      this.dy = this.targetY - this.startY;
      // one path step per 20 pixels of distance, at least two
      int steps;
      if((steps = (Math.abs(this.dx) + Math.abs(this.dy)) / 20) < 2) {
         steps = 2;
      }

      this.pathX = new int[steps];
      this.pathY = new int[steps];

      for(int i = 0; i < steps; ++i) {
         // Points use integer division and never reach the target itself: with dx 100 and dy 60
         // there are 8 steps, and point 3 is at x + 37, startY + 22.
         this.pathX[i] = this.x + i * this.dx / steps;
         this.pathY[i] = this.startY + i * this.dy / steps;
      }

      this.imageIndex = 55;
   }

   public final void draw(Graphics g) {
      if(this.delay < 0) {
         Image image;
         if(this.y > this.startY && (image = Resources.getImage(this.imageIndex)) != null) {
            // The sheet holds two frames stacked vertically, and frameCol alternates them; anchor
            // 3 centres the frame on x, y.
            g.drawRegion(image, 0, this.frameCol * image.getHeight() / 2, image.getWidth(), image.getHeight() / 2, 0, this.x, this.y, 3);
         }

         Image effectImage;
         if(this.visible && (effectImage = Resources.getEffectImage(this.imageId)) != null) {
            // EFFECT_SIZES row 1 gives the frame height and row 0 the width; frameRow cycles
            // through three frames.
            g.drawRegion(effectImage, 0, this.frameRow * SkillProjectile.EFFECT_SIZES[1][this.imageId], SkillProjectile.EFFECT_SIZES[0][this.imageId], SkillProjectile.EFFECT_SIZES[1][this.imageId], 0, this.pathX[this.pathIndex], this.pathY[this.pathIndex], 3);
         }
      }

   }

   public final void update() {
      this.frameRow = (byte)((this.frameRow + 1) % 3);
      this.frameCol = (byte)((this.frameCol + 1) % 2);
      // Delay n gives n idle updates, because the effect acts in the same update that delay drops
      // below zero; delay 0 starts on the first update.
      if(this.delay >= 0) {
         --this.delay;
      }

      // rise to the start height first, then travel along the path to the target
      if(this.delay < 0) {
         if(this.y > this.startY) {
            this.y -= 10;
         }

         // flightTicks stops at 7, so the events at ticks 2 and 6 fire once each, and the path
         // advances on every later update.
         if(this.y <= this.startY && this.flightTicks <= 6) {
            ++this.flightTicks;
         }

         if(this.flightTicks == 2) {
            EffectList.addBackEffect(this.x, this.y, 54);
         }

         if(this.flightTicks >= 6 && !this.visible) {
            this.visible = true;
         }

         if(this.flightTicks > 6 && this.pathIndex < this.pathX.length) {
            ++this.pathIndex;
         }

         // Overwriting the last point with the target makes the final drawn position exact despite
         // the path's rounding.
         if(this.pathIndex >= this.pathX.length) {
            this.pathIndex = this.pathX.length - 1;
            this.pathX[this.pathIndex] = this.targetX;
            this.pathY[this.pathIndex] = this.targetY;
            EffectList.addFrontEffect(this.targetX, this.targetY, 53);
            this.finished = true;

            // The text is skipped when lastDamage is 0 or 2000000.
            if (this.target != null && this.target.lastDamage != 0 && this.target.lastDamage != 2000000) {
               int damage = this.target.lastDamage;
               GameCanvas.world.addFloatingText("-" + damage, 0,
                       this.target.x,
                       this.target.y + this.target.yOffset - 15,
                       1, -2);
            }
         }
      }
   }
}
