/**
 * Plays a charged attack for a GameCharacter, one animFrame per call after the UnitBehavior base
 * step; Monster ticks do nothing. A behaviorState of 0 returns before any change. Otherwise
 * animFrame picks animState 4 or 5 and the sprite frame, the hit is spawned at frame 5 from 15
 * pixels above the attacker with projectile type 1, and animFrame then advances. At frame 15,
 * behaviorState and spriteFrame reset to 0; animFrame is zeroed, but the closing increment leaves
 * it at 1.
 */
public final class ChargedAttackSkill
  extends UnitBehavior
{
  public final void onTick(Monster monster) {}
  
  /**
   * A 16-frame attack: frames 0 to 6 hold sprite frame 4 and the later pairs step to 7, which
   * frames 11 to 14 hold.
   */
  public final void updateAttack(GameCharacter attacker)
  {
    super.updateAttack(attacker);
    
    if (attacker.behaviorState == 0) {
      return;
    }
    if (attacker.animFrame == 15)
    {
      attacker.behaviorState = 0;
      attacker.animFrame = 0;
      attacker.spriteFrame = 0;
    }
    else if ((attacker.animFrame == 12) || (attacker.animFrame == 11) || (attacker.animFrame == 13) || (attacker.animFrame == 14))
    {
      attacker.animState = 5;
      attacker.spriteFrame = 7;
    }
    else if ((attacker.animFrame == 10) || (attacker.animFrame == 9))
    {
      attacker.animState = 5;
      attacker.spriteFrame = 6;
    }
    else if ((attacker.animFrame == 8) || (attacker.animFrame == 7))
    {
      attacker.animState = 4;
      attacker.spriteFrame = 5;
    }
    else
    {
      // The charge effect is drawn behind the attacker once, at frame 1.
      if (attacker.animFrame == 1) {
        EffectList.addBackEffect(attacker.x + frameOffsetX[attacker.facing], attacker.y + frameOffsetY[attacker.facing], 16);
      }
      attacker.animState = 4;
      attacker.spriteFrame = 4;
    }
    
    if (attacker.animFrame == 5) {
      GameScreen.spawnHit((byte)0, attacker, attacker.attackTarget, attacker.x, attacker.y - 15, attacker.damageDealt, attacker.resultFlag, 1);
    }
    attacker.animFrame = ((byte)(attacker.animFrame + 1));
  }
}
