/**
 * Runs the base attack update, then, while behaviorState is non-zero, animates one hit frame and
 * advances animFrame.
 */
public final class BasicSkill extends UnitBehavior
{

    public final void updateAttack(GameCharacter attacker)
    {
        super.updateAttack(attacker);
        if(attacker.behaviorState != 0)
        {
            animateHit(attacker, false, 1, 0);
            attacker.animFrame++;
        }
    }
}
