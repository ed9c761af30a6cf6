/*
 * Projectile that flies from (x, y) toward an actor and re-aims every update at the actor's
 * current position. It advances 12 px per tick along the angle to the target and cycles four
 * animation frames. On arrival it adds a back effect and shows the target's lastDamage as floating
 * text. It then starts the target's knockback and marks itself finished. Until then, it leaves a
 * trail effect every second tick.
 */
import javax.microedition.lcdui.Graphics;

public final class CasterHomingShot extends Effect {
   private int deltaX;
   private int deltaY;
   private int angle;
   private int frame;
   private int targetX;
   private int targetY;
   private int imageId;
   private short speed;
   private short size;
   private short stepX;
   private short stepY;
   private Actor target;
   private boolean arrivedX;
   private boolean arrivedY;
   private int distX;
   private int distY;
   /**
    * Each animation frame lasts three ticks, so frames 0 to 3 repeat every 12 updates.
    */
   private byte[] frameCycle = new byte[]{0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3};
   private byte frameIndex;

   public CasterHomingShot(int x, int y, Actor target) {
      this.x = x;
      this.y = y;
      this.target = target;
      this.targetX = target.x;
      this.targetY = target.y;
      this.imageId = 17;
      this.speed = 12;
      // The 5 px lower aim applies only until the first update, which copies the target's position
      // again when target is non-null.
      this.targetY += 5;
      this.size = 1;
   }

   public final void draw(Graphics g) {
      if (Resources.getEffectImage(this.imageId) != null) {
         // Cell width comes from EFFECT_SIZES[0] and row height from EFFECT_SIZES[1], indexed by
         // imageId; anchor 3 centres the cell on (x, y).
         g.drawRegion(Resources.getEffectImage(this.imageId), 0, this.frame * SkillProjectile.EFFECT_SIZES[1][this.imageId], SkillProjectile.EFFECT_SIZES[0][this.imageId], SkillProjectile.EFFECT_SIZES[1][this.imageId], 0, this.x, this.y, 3);
      }

   }

   public final void update() {
      ++this.frameIndex;
      if (this.frameIndex > this.frameCycle.length - 1) {
         this.frameIndex = 0;
      }

      this.frame = this.frameCycle[this.frameIndex];
      if (this.target != null) {
         this.targetX = this.target.x;
         this.targetY = this.target.y;
      }

      // Step towards the target along the current angle.
      this.deltaX = (short)(this.targetX - this.x);
      // With size 1, size >> 1 is 0, so the vertical aim is the target's own y.
      this.deltaY = (short)(this.targetY - (this.size >> 1) - this.y);
      this.angle = MathUtil.angle(this.deltaX, this.deltaY);
      // Steps are speed times the trig value shifted right by 10 bits; a trig value of 1024 gives
      // the full 12 px step.
      this.stepX = (short)(this.speed * MathUtil.cos(this.angle) >> 10);
      this.stepY = (short)(this.speed * MathUtil.sin(this.angle) >> 10);
      this.x += this.stepX;
      this.y += this.stepY;
      this.distX = MathUtil.abs(this.x - this.targetX);
      this.distY = MathUtil.abs(this.y - this.targetY);
      if (this.distX <= this.stepX) {
         this.x = (short)this.targetX;
         this.arrivedX = true;
      }

      if (this.distY < this.stepY) {
         this.y = (short)this.targetY;
         this.arrivedY = true;
      }

      // Arrival is either both axes snapped or being within 10 px; both cases snap exactly onto
      // the target before the hit is shown.
      if (this.arrivedX && this.arrivedY || MathUtil.distance(this.x, this.y, this.targetX, this.targetY) <= 10) {
         this.x = this.targetX;
         this.y = this.targetY;
         EffectList.addBackEffect(this.x, this.y, 48);
         this.finished = true;
         // Shows the target's lastDamage value as the damage; target must be non-null here.
         GameCanvas.world.addFloatingText("-" + this.target.lastDamage, 0, this.target.x, this.target.y + this.target.yOffset - 15, 1, -2);
         this.target.startKnockback();
      }

      // The trail is added only while neither coordinate equals the target's, 5 px above the shot.
      if (this.x != this.targetX && this.y != this.targetY && GameCanvas.tick % 2 == 0) {
         EffectList.addFrontEffect(this.x, this.y - 5, 15);
      }

   }
}
