/*
 * A skill effect that spins an angle around the caster's position and fires a projectile at each
 * 30-degree step. The constructor picks a random direction and a turn limit of 1 to 3. If there is
 * a target, it also applies knockback, a hit effect and a floating damage number. Each update
 * moves the angle and counts full turns. Once the limit is reached, the effect removes itself from
 * GameScreen.projectiles.
 */
import javax.microedition.lcdui.Graphics;

public final class SpinEffect extends SkillEffect {
   private int originX;
   private int originY;
   private int targetAngle;
   private int angle;
   private int turns;
   private int speed;
   private int maxTurns;
   private boolean clockwise;

   public SpinEffect(Actor me, Actor enemy, int speed) {
      this.originX = me.x;
      this.originY = me.y;
      this.speed = speed;
      // nextInt(2) gives 0 or 1, and 0 means clockwise.
      int random = MathUtil.abs(GameCanvas.random.nextInt(2));
      this.maxTurns = MathUtil.abs(GameCanvas.random.nextInt(3)) + 1;
      this.clockwise = random == 0;
      // Clockwise starts at 0 degrees and counter-clockwise at 360, so either way the first wrap
      // counts one turn.
      this.angle = this.targetAngle = this.clockwise?0:360;
      if(enemy != null) {
         // The enemy's lastDamage value is what appears as the damage number.
         int damage = enemy.lastDamage;
         enemy.startKnockback();
         // The hit effect is drawn 10 pixels above the enemy's adjusted y, and the damage text 15
         // pixels above.
         EffectList.addBackEffect(enemy.x, enemy.y + enemy.yOffset - 10, 11);
         GameCanvas.world.addFloatingText("-" + damage, 0, enemy.x, enemy.y + enemy.yOffset - 15, 1, -2);
      }

   }

   /**
    * Draws nothing itself. What is seen comes from the projectiles it spawns.
    */
   public final void draw(Graphics g) {
   }

   public final void spawn(int x, int y, int dx, int dy, byte kind, Actor owner, Actor target) {
   }

   public final void setDepth(int depth) {
   }

   /**
    * targetAngle always moves 30 degrees per call. angle moves by speed only when it differs from
    * targetAngle on that call.
    */
   public final void update() {
      if(this.clockwise) {
         this.targetAngle += 30;
         if(this.targetAngle > 360) {
            this.targetAngle -= 360;
         }

         if(this.angle != this.targetAngle) {
            this.angle += this.speed;
            // With speed 45 the angle goes 0, 45, …, 360. The next step gives 405, which becomes
            // 45, and turns becomes 1.
            if(this.angle > 360) {
               this.angle -= 360;
               ++this.turns;
            }
         }
      } else {
         this.targetAngle -= 30;
         if(this.targetAngle < 0) {
            this.targetAngle += 360;
         }

         if(this.angle != this.targetAngle) {
            this.angle -= this.speed;
            if(this.angle < 0) {
               this.angle += 360;
               ++this.turns;
            }
         }
      }

      // turns is reset after removal, so another update call would start counting again.
      if(this.turns >= this.maxTurns) {
         if(GameScreen.projectiles.contains(this)) {
            GameScreen.projectiles.removeElement(this);
         }

         this.turns = 0;
      }

      // With speed 45, projectiles fire at 90, 180, 270 and 360.
      if(this.angle % 30 == 0) {
         GameCanvas.world.spawnProjectile(this.angle, 10, null, null, 1, false, 0, 0, this.originX, this.originY, true);
      }

   }
}
