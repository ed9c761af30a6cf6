public final class SlashSkill
  extends UnitBehavior
{
  public final void onTick(Monster r) {}
  
  /**
   * The frame sequence is left to animateSlash; this method only fires the hit and advances the
   * counter.
   */
  public final void setIdle(GameCharacter mob)
  {
    super.setIdle(mob);
    
    if (mob.behaviorState == 0) {
      return;
    }
    animateSlash(mob);
    
    // The hit lands at frame 10 with projectile type 2.
    if (mob.animFrame == 10) {
      GameScreen.spawnHit((byte)0, mob, mob.owner, mob.x, mob.y - 15, mob.damageDealt, mob.resultFlag, 2);
    }
    mob.animFrame = ((byte)(mob.animFrame + 1));
  }
}
