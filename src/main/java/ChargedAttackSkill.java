public final class ChargedAttackSkill
  extends UnitBehavior
{
  public final void onTick(Monster r) {}
  
  /**
   * A 16-frame attack: frames 0 to 6 hold sprite frame 4 and the later pairs step to 7, which
   * frames 11 to 14 hold.
   */
  public final void setIdle(GameCharacter mob)
  {
    super.setIdle(mob);
    
    if (mob.behaviorState == 0) {
      return;
    }
    if (mob.animFrame == 15)
    {
      mob.behaviorState = 0;
      mob.animFrame = 0;
      mob.spriteFrame = 0;
    }
    else if ((mob.animFrame == 12) || (mob.animFrame == 11) || (mob.animFrame == 13) || (mob.animFrame == 14))
    {
      mob.animState = 5;
      mob.spriteFrame = 7;
    }
    else if ((mob.animFrame == 10) || (mob.animFrame == 9))
    {
      mob.animState = 5;
      mob.spriteFrame = 6;
    }
    else if ((mob.animFrame == 8) || (mob.animFrame == 7))
    {
      mob.animState = 4;
      mob.spriteFrame = 5;
    }
    else
    {
      // The charge effect is drawn behind the mob once, at frame 1.
      if (mob.animFrame == 1) {
        EffectList.addBackEffect(mob.x + frameOffsetX[mob.skillId], mob.y + frameOffsetY[mob.skillId], 16);
      }
      mob.animState = 4;
      mob.spriteFrame = 4;
    }
    
    // The hit lands at frame 5 with projectile type 1.
    if (mob.animFrame == 5) {
      GameScreen.spawnHit((byte)0, mob, mob.owner, mob.x, mob.y - 15, mob.damageDealt, mob.resultFlag, 1);
    }
    mob.animFrame = ((byte)(mob.animFrame + 1));
  }
}
