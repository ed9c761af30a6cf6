/*
 * Projectile aimed by launch that moves each update in a straight line at speed pixels per tick,
 * beside a shadow that starts 30 pixels lower and heads for the same target. On arrival a hit
 * shows damage and a back effect, while a miss lies in the world's ground items for a random
 * countdown. It leaves the projectile list on arrival, or once it is more than 1000 away from the
 * target. draw paints the shadow, then a frame chosen from the launch direction.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Projectile extends SkillEffect {
   private byte effectIndex = 6;
   private byte frameIndex;
   private byte speed;
   private byte groundTimer = 0;
   private short x;
   private short y;
   private short shadowX;
   private short shadowY;
   private short targetX;
   private short targetY;
   private short angle;
   private short shadowAngle;
   private boolean hitTarget;
   private int damage;

   /**
    * The type argument is ignored; all fields keep their defaults until launch sets them.
    */
   public Projectile(byte type) {
   }

   @Override
   public final void update() {
      // Shifting by 10 treats MathUtil cos and sin as values scaled by 1024; speed 8 at a cosine
      // of 512 gives 8*512 >> 10 = 4 pixels, and y is negated because the angle is measured with y
      // pointing up.
      int dx = this.speed * MathUtil.cos(this.angle) >> 10;
      int dy = -(this.speed * MathUtil.sin(this.angle)) >> 10;
      this.x = (short)(this.x + dx);
      this.y = (short)(this.y + dy);
      // The shadow moves at the same speed along its own angle from its own start.
      dx = this.speed * MathUtil.cos(this.shadowAngle) >> 10;
      dy = -(this.speed * MathUtil.sin(this.shadowAngle)) >> 10;
      this.shadowX = (short)(this.shadowX + dx);
      this.shadowY = (short)(this.shadowY + dy);
      // Arrival is tested only while groundTimer is 0 and uses twice the speed as its radius, so
      // speed 6 counts as arrived within 12 pixels.
      if (this.groundTimer == 0 && MathUtil.distance(this.targetX, this.targetY, this.x, this.y) <= this.speed << 1) {
         this.x = this.shadowX = this.targetX;
         this.y = this.shadowY = this.targetY;
         // Zero speed keeps a landed projectile still while it sits in the ground items.
         this.speed = 0;
         if (!this.hitTarget) {
            // a miss stays on the ground for a short while
            this.groundTimer = (byte)(Resources.random(30) + 20);
            GameCanvas.world.groundItems.addElement(this);
            // A ground mark is left 10 pixels below the landing point.
            GameCanvas.world.addGroundMark(this.x, (short)(this.y + 10));
         } else {
            if (this.damage != 0) {
               // A damage of 0 shows no number.
               GameCanvas.world.addFloatingText("-" + this.damage, 0, this.x, this.y - 15, 1, -2);
            }

            EffectList.addBackEffect(this.x, this.y - 20, 12);
         }

         // Leaves the projectile list either way; a miss stays only in the ground items.
         GameScreen.projectiles.removeElement(this);
      } else if (MathUtil.distance(this.targetX, this.targetY, this.x, this.y) > 1000) {
         GameScreen.projectiles.removeElement(this);
      }

      // The countdown also runs in the landing update, so a timer set to 20 drops to 19 at once
      // and removes the ground item 19 updates later.
      if (this.groundTimer > 0) {
         this.groundTimer--;
         if (this.groundTimer == 0) {
            GameCanvas.world.groundItems.removeElement(this);
         }
      }
   }

   @Override
   public final void draw(Graphics g) {
      // Nothing, not even the shadow, is drawn until the effect image is available.
      if (Resources.getEffectImage(this.effectIndex) != null) {
         g.drawImage(Resources.shadowImage, this.shadowX, this.shadowY, 17);
         Image image;
         if ((image = Resources.getEffectImage(this.effectIndex)) != null) {
            // The frame's row is FRAME_SEQUENCE[frameIndex] times the effect height, its transform
            // is FRAME_OFFSETS[frameIndex], and it is centred on the projectile.
            g.drawRegion(
               image,
               0,
               SkillProjectile.FRAME_SEQUENCE[this.frameIndex] * SkillProjectile.EFFECT_SIZES[1][this.effectIndex],
               SkillProjectile.EFFECT_SIZES[0][this.effectIndex],
               SkillProjectile.EFFECT_SIZES[1][this.effectIndex],
               SkillProjectile.FRAME_OFFSETS[this.frameIndex],
               this.x,
               this.y,
               3
            );
         }
      }
   }

   @Override
   public final void launch(int x1, int y1, int damage, int targetX, int targetY, byte speed, boolean hitTarget) {
      this.damage = damage;
      this.hitTarget = hitTarget;
      this.speed = speed;
      int dx = targetX - x1;
      int dy = targetY - y1;
      this.x = this.shadowX = (short)x1;
      this.y = (short)y1;
      this.targetX = (short)targetX;
      this.targetY = (short)targetY;
      // The shadow starts 30 pixels below the projectile at the same x.
      this.shadowY = (short)(y1 + 30);
      // The launch direction, found with findSegment, picks the sprite row and the transform used
      // in draw.
      this.frameIndex = (byte)SkillProjectile.findSegment(MathUtil.angle(dx, -dy));
      this.angle = (short)MathUtil.angle(targetX - x1, -(targetY - y1));
      this.shadowAngle = (short)MathUtil.angle(targetX - this.shadowX, -(targetY - this.shadowY));
   }

   /**
    * Does nothing for this projectile type.
    */
   @Override
   public final void spawn(int x, int y, int targetX, int targetY, byte speed, Actor source, Actor target) {
   }

   /**
    * Does nothing for this projectile type.
    */
   @Override
   public final void setDepth(int depth) {
   }
}
