/**
 * Runs a slash attack for a GameCharacter. animateSlash sets the frames, the hit is spawned at
 * animFrame 10 with projectile type 2, and animFrame advances each call; Monster ticks do nothing.
 */
public final class SlashSkill
  extends UnitBehavior
{
  public final void onTick(Monster monster) {}
  
  public final void updateAttack(GameCharacter attacker)
  {
    super.updateAttack(attacker);
    
    if (attacker.behaviorState == 0) {
      return;
    }
    animateSlash(attacker);
    
    if (attacker.animFrame == 10) {
      GameScreen.spawnHit((byte)0, attacker, attacker.attackTarget, attacker.x, attacker.y - 15, attacker.damageDealt, attacker.resultFlag, 2);
    }
    attacker.animFrame = ((byte)(attacker.animFrame + 1));
  }
}
