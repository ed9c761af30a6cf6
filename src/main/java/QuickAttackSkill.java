public final class QuickAttackSkill
  extends UnitBehavior
{
  public final void onTick(Monster r) {}
  
  /**
   * Frames 0 to 8 step through sprite frames 4 to 7, two frames each; frame 8 ends the attack and
   * resets its counters.
   */
  public final void setIdle(GameCharacter mob)
  {
    super.setIdle(mob);
    
    if (mob.behaviorState == 0) {
      return;
    }
    if (mob.animFrame == 8)
    {
      mob.behaviorState = 0;
      mob.animFrame = 0;
      mob.spriteFrame = 0;
    }
    else if ((mob.animFrame == 7) || (mob.animFrame == 6))
    {
      mob.animState = 5;
      mob.spriteFrame = 7;
    }
    else if ((mob.animFrame == 5) || (mob.animFrame == 4))
    {
      mob.animState = 5;
      mob.spriteFrame = 6;
    }
    else if ((mob.animFrame == 3) || (mob.animFrame == 2))
    {
      mob.animState = 4;
      mob.spriteFrame = 5;
    }
    else
    {
      mob.animState = 4;
      mob.spriteFrame = 4;
    }
    
    // The hit lands at frame 3, 15 pixels above the mob, with projectile type 0.
    if (mob.animFrame == 3) {
      GameScreen.spawnHit((byte)0, mob, mob.owner, mob.x, mob.y - 15, mob.damageDealt, mob.resultFlag, 0);
    }
    mob.animFrame = ((byte)(mob.animFrame + 1));
  }
}
