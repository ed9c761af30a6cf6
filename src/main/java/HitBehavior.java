public final class HitBehavior extends UnitBehavior {
   /**
    * Advances the hit animation one frame per tick while the attacker acts (behaviorState not 0);
    * at frame 15 everything resets to zero and the counter still increments once.
    */
   public final void updateAttack(GameCharacter actor) {
      super.updateAttack(actor);
      if(actor.behaviorState != 0) {
         if(actor.animFrame == 15) {
            actor.behaviorState = 0;
            actor.animFrame = 0;
            actor.spriteFrame = 0;
         } else if(actor.animFrame == 12 || actor.animFrame == 11 || actor.animFrame == 13 || actor.animFrame == 14) {
            actor.animState = 5;
            actor.spriteFrame = 7;
         } else if(actor.animFrame == 10 || actor.animFrame == 9) {
            actor.animState = 5;
            actor.spriteFrame = 6;
         } else if(actor.animFrame != 8 && actor.animFrame != 7) {
            actor.animState = 4;
            actor.spriteFrame = 4;
         } else {
            actor.animState = 4;
            actor.spriteFrame = 5;
         }

         // the hit lands on frame 8: effects, target reaction and floating text
         if(actor.animFrame == 8) {
            // Effects, the Monster cast and the stateTime update run only with a target, but the
            // text and front effect below still read the target, so a null target fails here.
            if(actor.attackTarget != null) {
               if(actor.attackTarget.type == 1) {
                  if(actor.resultFlag == 0) {
                     EffectList.addBackEffect(actor.attackTarget.x, actor.attackTarget.y - 10, 11);
                     ((Monster)actor.attackTarget).setTarget(actor);
                  } else if(actor.resultFlag == 2) {
                     EffectList.addBackEffect(actor.attackTarget.x, actor.attackTarget.y - 10, 12);
                     ((Monster)actor.attackTarget).startFall();
                  }
               }

               actor.attackTarget.stateTime = 2;
            }

            if(actor.resultFlag != 1) {
               EffectList.addFrontEffect(actor.attackTarget.x, actor.attackTarget.y - 10, 13);
            }

            // Zero and 2000000 both suppress the damage number.
            if(actor.damageDealt != 0 && actor.damageDealt != 2000000) {
               GameCanvas.world.addFloatingText("-" + actor.damageDealt, 0, actor.attackTarget.x, actor.attackTarget.y - 15, -1, -2);
            }

            // Label index is bounded by the array length, so result codes past the table show no
            // label.
            if(actor.resultFlag != 0 && actor.resultFlag < HitInfo.HIT_LABELS.length) {
               GameCanvas.world.addFloatingText(HitInfo.HIT_LABELS[actor.resultFlag], 0, actor.attackTarget.x, actor.attackTarget.y - 15, 2, -2);
            }
         }

         ++actor.animFrame;
      }
   }
}
