import javax.microedition.lcdui.Graphics;

public final class Class_HomingShot extends Class_Particle {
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
   private Class_Actor target;
   private boolean arrivedX;
   private boolean arrivedY;
   private int distX;
   private int distY;
   /**
    * Each of 4 frames is held for 3 ticks.
    */
   private byte[] frameCycle = new byte[]{0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3};
   private byte frameIndex;

   public Class_HomingShot(int posX, int posY, Class_Actor target) {
      this.posX = posX;
      this.posY = posY;
      this.target = target;
      this.targetX = target.posX;
      this.targetY = target.posY;
      this.imageId = 17;
      this.speed = 12;
      // Only the initial aim is lowered by 5; update then tracks the target's raw position.
      this.targetY += 5;
      this.size = 1;
   }

   public final void paint(Graphics g) {
      if (Class_Utils.getEffectImage(this.imageId) != null) {
         g.drawRegion(Class_Utils.getEffectImage(this.imageId), 0, this.frame * Class_EffectData.EFFECT_SIZES[1][this.imageId], Class_EffectData.EFFECT_SIZES[0][this.imageId], Class_EffectData.EFFECT_SIZES[1][this.imageId], 0, this.posX, this.posY, 3);
      }

   }

   public final void update() {
      ++this.frameIndex;
      if (this.frameIndex > this.frameCycle.length - 1) {
         this.frameIndex = 0;
      }

      this.frame = this.frameCycle[this.frameIndex];
      if (this.target != null) {
         this.targetX = this.target.posX;
         this.targetY = this.target.posY;
      }

      // Step towards the target along the current angle.
      this.deltaX = (short)(this.targetX - this.posX);
      // Aims at half of size above the target.
      this.deltaY = (short)(this.targetY - (this.size >> 1) - this.posY);
      this.angle = Class_MathUtil.angle(this.deltaX, this.deltaY);
      // Assumes cos and sin are scaled by 1024. For example, speed 12 at angle 0 gives a step of
      // 12.
      this.stepX = (short)(this.speed * Class_MathUtil.cos(this.angle) >> 10);
      this.stepY = (short)(this.speed * Class_MathUtil.sin(this.angle) >> 10);
      this.posX += this.stepX;
      this.posY += this.stepY;
      this.distX = Class_MathUtil.abs(this.posX - this.targetX);
      this.distY = Class_MathUtil.abs(this.posY - this.targetY);
      // stepX and stepY can be negative, which makes these snaps asymmetric. The 10 px distance
      // check below is what ends the flight.
      if (this.distX <= this.stepX) {
         this.posX = (short)this.targetX;
         this.arrivedX = true;
      }

      if (this.distY < this.stepY) {
         this.posY = (short)this.targetY;
         this.arrivedY = true;
      }

      if (this.arrivedX && this.arrivedY || Class_Utils.distance(this.posX, this.posY, this.targetX, this.targetY) <= 10) {
         this.posX = this.targetX;
         this.posY = this.targetY;
         Class_Effects.addBackEffect(this.posX, this.posY, 48);
         this.dead = true;
         // Shows the target's targetX value as the damage; target must be non-null here.
         Class_GameCanvas.currentScene.showFloatingText("-" + this.target.targetX, 0, this.target.posX, this.target.posY + this.target.rangeValue - 15, 1, -2);
         this.target.startKnockback();
      }

      // The trail is added every other frame while the shot is still in flight.
      if (this.posX != this.targetX && this.posY != this.targetY && Class_GameCanvas.frameCounter % 2 == 0) {
         Class_Effects.addFrontEffect(this.posX, this.posY - 5, 15);
      }

   }
}
