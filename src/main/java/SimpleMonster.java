/*
 * Monster that draws its sprite between debuff and buff layers and runs a state machine once per
 * update. update steps its particles, knockback, recoil shake and a delayed hit-point change, then
 * one behaviour: idle, walking, attacking with floating text and a homing shot, dead, or a
 * hit-back state entered through applyOffset that drifts and emits particles. When the particles
 * spawned in that state have all finished, the monster is flagged removed. render draws the
 * shadow, debuffs, sprite frame and buffs, then any particles.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class SimpleMonster extends Monster {
   private Vector particles = new Vector();
   // sprite transforms: plain or mirrored
   private static int[] TRANSFORMS = new int[]{0, 2};
   /**
    * Caps the particles emitted in the hit-back state at 15 over the monster's life; nothing shown
    * resets it.
    */
   private byte particleCount = 0;

   public final void render(Graphics g) {
      // While knockbackVelocity is nonzero, each render toggles animState between 0 and 1, so
      // drawing also changes state.
      if (this.knockbackVelocity != 0) {
         this.animState++;
         if (this.animState > 1) {
            this.animState = 0;
         }
      }

      if (Resources.monsterSprites[this.typeId] != null) {
         // The frame value holds both the sprite row (frame % 4) and the transform (frame / 4), so
         // 0 to 3 draw plain rows and 4 to 7 mirrored ones; frame 5 draws row 1 mirrored, and
         // values of 8 or more fall outside TRANSFORMS.
         byte frame = Monster.frameTable[Resources.monsterSprites[this.typeId].kind][this.facing][this.animState];
         g.drawImage(Resources.shadowImage, this.x, this.y, 3);
         int i;
         if (this.debuffs != null) {
            for (i = 0; i < this.debuffs.size(); i++) {
               ((SpriteEffect)this.debuffs.elementAt(i)).draw(g, this.x, this.y);
            }
         }

         // Debuffs are drawn under the sprite and buffs over it; the frame is placed at the
         // position minus the sprite offsets, shifted by shake and by the negative knockback
         // velocity that lifts it.
         g.drawRegion(
            Resources.monsterSprites[this.typeId].sprite,
            0,
            frame % 4 * Resources.monsterSprites[this.typeId].frameHeight,
            Resources.monsterSprites[this.typeId].frameWidth,
            Resources.monsterSprites[this.typeId].frameHeight,
            TRANSFORMS[frame / 4],
            this.x - Resources.monsterSprites[this.typeId].offsetX + this.shakeX,
            this.y - Resources.monsterSprites[this.typeId].offsetY + this.knockbackVelocity + this.shakeY,
            0
         );
         if (this.buffs != null) {
            for (i = 0; i < this.buffs.size(); i++) {
               ((SpriteEffect)this.buffs.elementAt(i)).draw(g, this.x, this.y);
            }
         }
      }

      SimpleMonster self = this;

      int count = this.particles.size();
      for (int i = 0; i < count; i++) {
         Effect particle;
         if ((particle = (Effect)self.particles.elementAt(i)) != null) {
            particle.draw(g);
         }
      }
   }

   /**
    * Does nothing for this monster.
    */
   public final void startKnockback() {
   }

   public final void setRecoilFrom(GameObject attacker) {
      super.setRecoilFrom(attacker);
   }

   /**
    * Ignores dx and dy and only switches to the hit-back state 5.
    */
   @Override
   public final void applyOffset(int dx, int dy) {
      this.behaviorState = 5;
   }

   public final void update() {
      SimpleMonster self = this;

      for (int i = 0; i < this.particles.size(); i++) {
         Effect particle;
         if ((particle = (Effect)self.particles.elementAt(i)) != null) {
            particle.update();
            if (particle.finished) {
               this.particles.removeElement(particle);
               // removed is set only when a removal empties the list, so a monster that never
               // spawned particles is not flagged here.
               if (this.particles.size() == 0) {
                  this.removed = true;
               }
            }
         }
      }

      this.updateBuffs();
      // Negative knockback decays toward 0 with growing acceleration and is clamped at 0: velocity
      // -10 with acceleration 3 goes -7, -3, then 2, which is clamped to 0.
      if (this.knockbackVelocity < 0) {
         this.knockbackVelocity += this.knockbackAccel;
         this.knockbackAccel++;
         if (this.knockbackVelocity > 0) {
            this.knockbackVelocity = 0;
         }
      }

      // Recoil is added to shake, then stepped one unit toward 0, so a recoilX of 3 adds 3, 2 and
      // 1 for a shakeX of 6.
      this.shakeX += this.recoilX;
      this.shakeY = this.shakeY + this.recoilY;
      if (this.recoilX > 0) {
         this.recoilX--;
      }

      if (this.recoilX < 0) {
         this.recoilX++;
      }

      if (this.recoilY > 0) {
         this.recoilY--;
      }

      if (this.recoilY < 0) {
         this.recoilY++;
      }

      // Shake settles only once both recoils are 0, halving while above 1, so 6 goes 3, 1, 0;
      // negative shake snaps to 0 at once.
      if (this.recoilX == 0 && this.recoilY == 0) {
         if (this.shakeX > 1) {
            this.shakeX >>= 1;
         } else {
            this.shakeX = 0;
         }

         if (this.shakeY > 1) {
            this.shakeY >>= 1;
         } else {
            this.shakeY = 0;
         }
      }

      // When stateTime runs out, state, clamped to at least 0, becomes the new hit points only if
      // it lowers them or is 0; 0 hit points switches to the dead state 4.
      if (this.stateTime > 0) {
         this.stateTime--;
         if (this.stateTime == 0) {
            if (this.state < 0) {
               this.state = 0;
            }

            if (this.hitPoints > this.state || this.state == 0) {
               this.hitPoints = this.state;
            }

            if (this.hitPoints == 0) {
               this.behaviorState = 4;
            }
         }
      }

      switch (this.behaviorState) {
         case 0:
            this.animState = 0;
            break;
         // State 1 and unknown states do nothing further.
         case 1:
         default:
            return;
         // Walking cycles animFrame through 0 to 6, using pose 0 for frames 0 to 2 and pose 1 for
         // frames 3 to 6.
         case 2:
            this.animFrame++;
            if (this.animFrame > 6) {
               this.animFrame = 0;
            }

            if (this.animFrame > 2) {
               this.animState = 1;
            } else {
               this.animState = 0;
            }

            this.move();
            return;
         // Starting from 0, the hit fires at frames 3 and 9, and the attack ends at frame 11,
         // going back to walking.
         case 3:
            this.animState = 2;
            this.animFrame++;
            if (this.animFrame % 6 == 3) {
               self = null;
               // A damage of 0 shows MISS instead of a number, 15 pixels above the target's offset
               // y.
               if (this.damage != 0) {
                  GameCanvas.world
                     .addFloatingText("-" + this.damage, 0, this.attackTarget.x, this.attackTarget.y + this.attackTarget.yOffset - 15, 1, -2);
               } else {
                  GameCanvas.world.addFloatingText("MISS", 0, this.attackTarget.x, this.attackTarget.y + this.attackTarget.yOffset - 15, 1, -2);
               }

               HomingShot hitEffect;
               // Unmirrored attack frames (below 4) start the shot 20 pixels left of the monster,
               // mirrored ones 20 pixels right, 30 pixels up in both cases.
               if (Monster.frameTable[Resources.monsterSprites[this.typeId].kind][this.facing][this.animState] < 4) {
                  hitEffect = new HomingShot(this.attackTarget, this.x - 20, this.y - 30);
               } else {
                  hitEffect = new HomingShot(this.attackTarget, this.x + 20, this.y - 30);
               }

               EffectList.frontEffects.addElement(hitEffect);
            }

            if (this.animFrame > 10) {
               this.animFrame = 0;
               this.behaviorState = 2;
            }
            break;
         // The dead state does nothing.
         case 4:
            return;
         // Hit-back moves by a velocity that halves each tick by integer division, 9 giving steps
         // of 9, 4, 2, 1, and adds one particle per tick until the cap.
         case 5:
            this.animState = 3;
            this.animFrame++;
            this.x = (short)(this.x + this.velX);
            this.y = (short)(this.y + this.velY);
            this.velX /= 2;
            this.velY /= 2;
            if (this.particleCount < 15) {
               this.particleCount++;
               // Particle offsets are the remainders of random ints by 25 and 35 made
               // non-negative, placing each particle within 12 pixels either side of x and from 30
               // above y to 4 below it.
               Random random = new Random(System.currentTimeMillis());
               Effect particle = new Effect(
                  this.x - 12 + MathUtil.abs(random.nextInt() % 25),
                  this.y - 30 + MathUtil.abs(random.nextInt() % 35),
                  0
               );
               self.particles.addElement(particle);
            }
      }
   }
}
