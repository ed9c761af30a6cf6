/*
 * Monster that bobs in place and plays a small hit effect when attacking. update runs the bob
 * cycle and then sets an 8-tick pause; the pause counts down only while the monster is away from
 * its destination, and move does nothing during it. attackGroup aims a 12-tick hit effect at the
 * first target and, for each target, starts its fall and shows its last damage as floating text.
 * render draws the shadow, debuffs, body, hit effect and buffs in that order, then the inherited
 * effects.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class FlyingMonster extends Monster {
   private int bounceSpeed = 0;
   private int bounceDir = 1;
   private int pauseTicks = 0;
   private int bounceOffset;
   private int targetAngle;
   private int hitTick;
   private boolean atTarget = false;
   private boolean hitActive;
   /**
    * Indexed by facing, which must be 0 to 3; facings 2 and 3 share a sprite row, and 3 is drawn
    * mirrored.
    */
   private static byte[] dirOffsets = new byte[]{0, 1, 2, 2};

   public FlyingMonster() {
      this.knockbackVelocity = 0;
   }

   public final void render(Graphics g) {
      if (!this.frozen) {
         g.drawImage(Resources.shadowImage, this.x, this.y, 3);
         int i;
         if (this.debuffs != null) {
            for(i = 0; i < this.debuffs.size(); ++i) {
               ((SpriteEffect)this.debuffs.elementAt(i)).draw(g, this.x, this.y);
            }
         }

         if (Resources.monsterSprites[this.typeId].sprite != null) {
            // The body is a 20 by 31 region in the sprite row from dirOffsets. Anchor 33 is
            // HCENTER|BOTTOM, and facing 3 uses the mirror transform 2. Subtracting bounceOffset
            // raises the sprite as the offset grows.
            g.drawRegion(Resources.monsterSprites[this.typeId].sprite, 0, dirOffsets[this.facing] * 31, 20, 31, this.facing == 3 ? 2 : 0, this.x + this.shakeX, this.y - this.bounceOffset + this.knockbackVelocity + this.shakeY + this.yOffset, 33);
            if (this.hitActive) {
               // The effect moves 10 pixels further along targetAngle every 3 ticks, and >> 10
               // divides the trig product by 1024; for example, hitTick 7 gives a distance of 20.
               // dy is negated because screen y grows downward.
               int dx = (10 * (this.hitTick / 3) * MathUtil.cos(this.targetAngle)) >> 10;
               int dy = -(10 * (this.hitTick / 3) * MathUtil.sin(this.targetAngle)) >> 10;
               dx += this.x;
               dy = this.y + dy - 25;
               // Drawn 25 pixels above the monster and centred by anchor 3. The source row counts
               // down as the effect ages: hitTick 0 to 2 use row 3 (y 42), and 9 to 11 use row 0.
               g.drawRegion(Resources.getImage(33), 0, (11 - this.hitTick) / 3 * 14, 14, 14, 0, dx, dy, 3);
            }
            if (this.buffs != null) {
               for(i = 0; i < this.buffs.size(); ++i) {
                  ((SpriteEffect)this.buffs.elementAt(i)).draw(g, this.x, this.y);
               }
            }
         }
      }

      super.renderEffects(g);
   }

   public final void update() {
      super.update();
      // Each tick bounceOffset gains bounceSpeed, which then moves by 2 in bounceDir and turns
      // around once its size passes 4. Starting from speed 0, the offset runs 0, 2, 6, 12, 16, 18,
      // 18, 16, 12, 6, 2, 0 over 12 ticks. Returning to speed 0 with bounceDir 1 starts the pause.
      if (this.pauseTicks == 0) {
         this.bounceOffset += this.bounceSpeed;
         this.bounceSpeed += this.bounceDir << 1;
         if (MathUtil.abs(this.bounceSpeed) > 4) {
            this.bounceDir = -this.bounceDir;
         }

         if (this.bounceSpeed == 0 && this.bounceDir == 1) {
            this.pauseTicks = 8;
         }
      }

      // atTarget still holds the previous tick's value here, since it is recomputed just below. At
      // the destination the countdown stops, so the monster stays paused and neither bobs nor
      // moves.
      if (this.pauseTicks > 0 && !this.atTarget) {
         --this.pauseTicks;
      }

      if (this.x == this.destX && this.y == this.destY) {
         this.atTarget = true;
      } else {
         this.atTarget = false;
      }

      // The hit effect runs hitTick 0 to 11 and ends on reaching 12; while frozen, the count
      // halts.
      if (!this.frozen && this.hitActive) {
         ++this.hitTick;
         if (this.hitTick >= 12) {
            this.hitActive = false;
            this.hitTick = 0;
         }
      }

   }

   public final void move() {
      // Besides canMove, the monster also takes no step while the bob is paused.
      if (this.canMove() && this.pauseTicks == 0) {
         super.move();
      }

   }

   /**
    * targets must hold at least one element, since element 0 is read first; type is not read.
    * While a previous hit effect is still playing, the whole call is ignored, including the damage
    * texts.
    */
   public final void attackGroup(Vector targets, byte type) {
      if (!this.hitActive) {
         Actor target = (Actor)targets.elementAt(0);
         this.hitActive = true;
         this.hitTick = 0;
         // The y difference is negated because screen y grows downward.
         this.targetAngle = MathUtil.angle(target.x - this.x, -(target.y - this.y));
         if (targets.size() > 0) {
            for(int i = 0; i < targets.size(); ++i) {
               target = (Actor)targets.elementAt(i);
               // Null entries are skipped.
               if (target != null) {
                  // The shown number is the damage of the target's last hit (lastDamage).
                  int damage = target.lastDamage;
                  target.startFall();
                  // The text is placed 15 pixels above the target's position, adjusted by its
                  // yOffset.
                  GameCanvas.world.addFloatingText((new StringBuffer()).append("-").append(damage).toString(), 0, target.x, target.y + target.yOffset - 15, 1, -2);
               }
            }
         }
      }

   }
}
