import java.util.Vector;

// ========================================================================
//  HitAnimator
//
//  Animator for a unit's attack cycle.
//  Per step:
//    1. pick the animation state and sprite frame for the current step;
//    2. on step 9 (the impact frame), create damage text effects for
//       every target;
//    3. after step 16 the cycle starts again.
// ========================================================================

public final class HitAnimator extends UnitBehavior {

   /** Targets hit on the impact frame. */
   private Vector targets;
 /**
  * Selects between a hit effect with "MISS" and a plain floating text at the impact frame.
  */
 private boolean isPlayerTarget;

   /**
    * true gives the orb branch at impact. false gives the trail-projectile branch, with "MISS"
    * when no damage was dealt.
    */
   public HitAnimator(boolean playerTarget) {
       this.isPlayerTarget = playerTarget;
   }

   /**
    * The Vector is kept, not copied, so later changes to it change who is hit.
    */
   public final void setTargets(Vector targets) {
     this.targets = targets;
   }
   /**
    * Replaces the list rather than appending to it.
    */
   public final void addTargets(Vector targets) {
      this.targets = targets;
   }

 

   /**
    * Called once per step. animFrame steps 10..15 pick the attack poses, 16 wraps the whole cycle
    * to 0, and every call advances animFrame by one.
    */
   public final void updateAttack(GameCharacter unit) {
      // animState 4 is the base pose, and the branches below change it only for frames 12 to 15.
      unit.animState = 4;
      // Frame 16 ends the cycle, with behaviorState 0 and every frame reset. The increment at the
      // end then leaves animFrame at 1.
      if (unit.animFrame == 16) {
         unit.behaviorState = 0;
         unit.animFrame = 0;
         unit.spriteFrame = 0;
      } else if (unit.animFrame >= 14 && unit.animFrame < 16) {
         unit.animState = 5;
         unit.spriteFrame = 7;
      } else if (unit.animFrame != 13 && unit.animFrame != 12) {
         if (unit.animFrame != 11 && unit.animFrame != 10) {
            unit.animState = 4;
            unit.spriteFrame = 4;
         } else {
            unit.animState = 4;
            unit.spriteFrame = 5;
         }
      } else {
         unit.animState = 5;
         unit.spriteFrame = 6;
      }

      // Impact frame:  spawn damage text effects.
      if (unit.animFrame == 9 && this.targets != null) {
          int i;
          if (!this.isPlayerTarget) {
              // Shows "MISS" when no damage was dealt; for each target
              // adds a hit effect, labelled with "-dmg" unless dmg is 0
              // or 2000000, and with the hit label when the flag is valid.
              if (unit.damageDealt == 0) {
                  // attackTarget is read here even when the target list is empty, 15 px above its
                  // position.
                  GameCanvas.world.addFloatingText("MISS", 0, unit.attackTarget.x, unit.attackTarget.y - 15, 1, -2);
              }
              for (i = 0; i < this.targets.size(); ++i) {
                  Actor target = (Actor)this.targets.elementAt(i);
                  // The projectile starts at the unit's position offset by its facing.
                  TrailProjectile projectile = new TrailProjectile(
                          unit.x + frameOffsetX[unit.facing],
                          unit.y + frameOffsetY[unit.facing],
                          unit, target, (byte) 3);
                  // Both 0 and 2000000 mean there is no number to show.
                  if (unit.damageDealt != 0 && unit.damageDealt != 2000000) {
                      projectile.texts[0] = "-" + unit.damageDealt;
                  }
                  // A flag of 0 or one past the labels adds no label.
                  if (unit.resultFlag != 0 && unit.resultFlag < HitInfo.HIT_LABELS.length) {
                      projectile.texts[1] = HitInfo.HIT_LABELS[unit.resultFlag];
                  }
                  EffectList.backEffects.addElement(projectile);
              }
          } else {
              // For each target adds floating text at
              // (unit.x, unit.y + 30), labelled with "-dmg" unless
              // dmg is 0 or 2000000, and with the hit label when the flag
              // is not 0.
              for (i = 0; i < this.targets.size(); ++i) {
                  Actor target = (Actor)this.targets.elementAt(i);
                  // The orb starts 30 px below the unit's position, not at the target.
                  OrbProjectile orb = new OrbProjectile(unit.x, unit.y + 30,
                          target, 0, true);
                  if (unit.damageDealt != 0 && unit.damageDealt != 2000000) {
                      orb.damageTexts[0] = "-" + unit.damageDealt;
                  }
                  // Unlike the other branch, there is no bound check here; a flag outside
                  // HIT_LABELS throws.
                  if (unit.resultFlag != 0) {
                      orb.damageTexts[1] = HitInfo.HIT_LABELS[unit.resultFlag];
                  }
                  EffectList.backEffects.addElement(orb);
              }
          }
      }


      // Every call advances the frame, including the call that resets the cycle.
      ++unit.animFrame;
   }

   /**
    * Monsters get no per-tick work from this behaviour.
    */
   public final void onTick(Monster entity) {
   }

}
