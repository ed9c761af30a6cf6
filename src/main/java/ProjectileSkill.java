public final class ProjectileSkill extends Skill {

   public final void onTick(Mob mob) {
      // Mobs fire their projectile every tick with result flag 0.
      EffectManager.spawnEffect(3, mob, mob.target, mob.posX + Skill.frameOffsetX[mob.skillId], mob.posY + Skill.frameOffsetY[mob.skillId], mob.damage, (byte)0);
   }

   public final void setIdle(Actor actor) {
      super.setIdle(actor);
      if(actor.animating != 0) {
         Skill.animateStrike(actor);
         // For actors, the projectile fires once, on frame 3 of the strike.
         if(actor.animFrame == 3) {
            EffectManager.spawnEffect(3, actor, actor.target, actor.posX + Skill.frameOffsetX[actor.skillId], actor.posY + Skill.frameOffsetY[actor.skillId], actor.damageDealt, actor.resultFlag);
         }

         ++actor.animFrame;
      }
   }
}
