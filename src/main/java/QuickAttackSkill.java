/**
 * Plays a 9-frame quick attack for a GameCharacter after the UnitBehavior base step, ignoring
 * Monster ticks. Frames 0 and 1 show sprite frame 4, then each pair steps up (2-3 show frame 5,
 * 4-5 frame 6, 6-7 frame 7), with animState switching from 4 to 5 at frame 4. Frame 8 resets
 * behaviorState and spriteFrame to 0, and a behaviorState of 0 returns early.
 */
public final class QuickAttackSkill
  extends UnitBehavior
{
  public final void onTick(Monster monster) {}
  
  public final void updateAttack(GameCharacter attacker)
  {
    super.updateAttack(attacker);
    
    if (attacker.behaviorState == 0) {
      return;
    }
    if (attacker.animFrame == 8)
    {
      attacker.behaviorState = 0;
      attacker.animFrame = 0;
      attacker.spriteFrame = 0;
    }
    else if ((attacker.animFrame == 7) || (attacker.animFrame == 6))
    {
      attacker.animState = 5;
      attacker.spriteFrame = 7;
    }
    else if ((attacker.animFrame == 5) || (attacker.animFrame == 4))
    {
      attacker.animState = 5;
      attacker.spriteFrame = 6;
    }
    else if ((attacker.animFrame == 3) || (attacker.animFrame == 2))
    {
      attacker.animState = 4;
      attacker.spriteFrame = 5;
    }
    else
    {
      attacker.animState = 4;
      attacker.spriteFrame = 4;
    }
    
    // The hit lands at frame 3, 15 pixels above the attacker, with projectile type 0.
    if (attacker.animFrame == 3) {
      GameScreen.spawnHit((byte)0, attacker, attacker.attackTarget, attacker.x, attacker.y - 15, attacker.damageDealt, attacker.resultFlag, 0);
    }
    attacker.animFrame = ((byte)(attacker.animFrame + 1));
  }
}
