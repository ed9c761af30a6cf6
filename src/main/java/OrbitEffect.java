/*
 * Skill effect whose point moves outward on a spiral around a center that is fixed once at
 * construction. The center is the center actor's position minus the offset, or the fallback point
 * when there is no actor. Each update recomputes the point from angle and distance, then grows
 * distance by a speed that ramps up to a cap. Mode 0 draws nothing itself and drops a type-33 back
 * effect at each position. Other modes draw a two-frame 24 by 15 image. Well off screen, the
 * effect removes itself from the overlay and projectile lists.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class OrbitEffect extends SkillEffect {
   private int mode;
   private int drawX;
   private int drawY;
   private int angle;
   private int distance;
   private int centerX;
   private int centerY;
   private int speed;
   private int targetAngle;
   private int frame;

   public OrbitEffect(int startAngle, int startDistance, Actor center, Actor target, int mode, int offsetX, int offsetY, int fallbackX, int fallbackY, boolean hit) {
      this.angle = startAngle;
      this.distance = startDistance;
      if (center != null) {
         this.centerX = center.x - offsetX;
         this.centerY = center.y - offsetY;
      } else {
         this.centerX = fallbackX;
         this.centerY = fallbackY;
      }

      this.mode = mode;
      // Runs once at construction: the target is knocked back and gets a type-11 effect and its
      // lastDamage as floating text.
      if (hit && target != null) {
         target.startKnockback();
         EffectList.addBackEffect(target.x, target.y + target.yOffset - 10, 11);
         GameCanvas.world.addFloatingText("-" + target.lastDamage, 0, target.x, target.y + target.yOffset - 15, 1, -2);
      }

      this.targetAngle = startAngle;
   }

   public final void draw(Graphics g) {
      try {
         if (this.mode != 0) {
            Image img = Resources.getImage(34);
            if (img == null) {
               return;
            }

            // Anchor 3 centers the frame on the point; frame 0 or 1 picks the band at y 0 or 15 of
            // image 34.
            g.drawRegion(img, 0, this.frame * 15, 24, 15, 0, this.drawX, this.drawY, 3);
         }
      } catch (Exception e) {
      }

   }

   public final void spawn(int x, int y, int dx, int dy, byte kind, Actor source, Actor target) {
   }

   public final void setDepth(int depth) {
   }

   public final void update() {
      // Position on a circle around the center; trig values are scaled by 1024.
      this.drawX = this.centerX + MathUtil.cos(this.angle) * this.distance / 1024;
      this.drawY = this.centerY + MathUtil.sin(this.angle) * this.distance / 1024;
      if (this.mode == 0) {
         // targetAngle moves 30 degrees per tick while angle follows at 10, so angle keeps turning
         // and the path spirals; both wrap back into 1 to 360.
         this.targetAngle += 30;
         if (this.targetAngle > 360) {
            this.targetAngle -= 360;
         }

         if (this.angle != this.targetAngle) {
            this.angle += 10;
            if (this.angle > 360) {
               this.angle -= 360;
            }
         }

         // Speed goes 0, 2, ..., 14, 16 and then stops, because 16 is not below 15.
         if (this.speed < 15) {
            this.speed += 2;
         }

         EffectList.addBackEffect(this.drawX, this.drawY, 33);
      } else {
         if (this.speed < 24) {
            // Speed goes 0, 8, 16, 24 and then stays at 24.
            this.speed += 8;
         }

         // Every fourth game tick the frame toggles between 0 and 1.
         if (GameCanvas.tick % 4 == 0) {
            if (this.frame < 1) {
               ++this.frame;
            } else {
               this.frame = 0;
            }
         }
      }

      // Distance grows after the position was computed, so the new value shows on the next update.
      this.distance += this.speed;
      // Drop the effect once it leaves the screen plus a half-screen margin.
      if (this.drawX < GameScreen.cameraX - GameCanvas.screenWidth / 2 || this.drawX > GameScreen.cameraX + GameCanvas.screenWidth + GameCanvas.screenWidth / 2 || this.drawY < GameScreen.cameraY - GameCanvas.screenHeight / 2 || this.drawY > GameScreen.cameraY + GameCanvas.screenHeight + GameCanvas.screenHeight / 2) {
         if (GameCanvas.world.overlayEffects.contains(this)) {
            GameCanvas.world.overlayEffects.removeElement(this);
         }

         if (GameScreen.projectiles.contains(this)) {
            GameScreen.projectiles.removeElement(this);
         }
      }

   }
}
