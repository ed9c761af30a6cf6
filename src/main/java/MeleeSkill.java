/**
 * An 18-frame melee strike. The frame counter picks the animation state and sprite, frame 3 spawns
 * a kind 0 hit, and frame 18 resets the actor to idle.
 */
public final class MeleeSkill extends UnitBehavior {

   public final void onTick(Monster mob) {}

   public final void updateAttack(GameCharacter actor) {
      super.updateAttack(actor);
      if(actor.behaviorState != 0) {
         if(actor.animFrame == 18) {
            actor.behaviorState = 0;
            actor.animFrame = 0;
            actor.spriteFrame = 0;
         } else if(actor.animFrame < 6 || actor.animFrame >= 18) {
            // Frames 0-1 show sprite 4 and frames 2-3 sprite 5, both in animState 4. Frames 4-5
            // show sprite 6 and frames 6-17 sprite 7, both in animState 5.
            if(actor.animFrame != 5 && actor.animFrame != 4) {
               if(actor.animFrame != 3 && actor.animFrame != 2) {
                  actor.animState = 4;
                  actor.spriteFrame = 4;
               } else {
                  actor.animState = 4;
                  actor.spriteFrame = 5;
               }
            } else {
               actor.animState = 5;
               actor.spriteFrame = 6;
            }
         } else {
            actor.animState = 5;
            actor.spriteFrame = 7;
         }

         if(actor.animFrame == 3) {
            // The hit starts at the actor's position plus the offset for its facing.
            GameScreen.spawnHit(0, actor, actor.attackTarget, actor.x + UnitBehavior.frameOffsetX[actor.facing], actor.y + UnitBehavior.frameOffsetY[actor.facing], actor.damageDealt, actor.resultFlag);
         }

         ++actor.animFrame;
      }
   }
}
