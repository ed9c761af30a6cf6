/**
 * A ranged attack. The actor's strike animation spawns a kind 3 hit toward its target on frame 3.
 * A monster spawns the same hit on each onTick call, using its own damage and a zero flag.
 */
public final class ProjectileSkill extends UnitBehavior {

   public final void onTick(Monster mob) {
      GameScreen.spawnHit(3, mob, mob.attackTarget, mob.x + UnitBehavior.frameOffsetX[mob.facing], mob.y + UnitBehavior.frameOffsetY[mob.facing], mob.damage, (byte)0);
   }

   public final void updateAttack(GameCharacter actor) {
      super.updateAttack(actor);
      if(actor.behaviorState != 0) {
         UnitBehavior.animateStrike(actor);
         if(actor.animFrame == 3) {
            GameScreen.spawnHit(3, actor, actor.attackTarget, actor.x + UnitBehavior.frameOffsetX[actor.facing], actor.y + UnitBehavior.frameOffsetY[actor.facing], actor.damageDealt, actor.resultFlag);
         }

         ++actor.animFrame;
      }
   }
}
