/**
 * Single hit with no repeats: period 1 and mode 0.
 */
public final class BasicSkill extends UnitBehavior
{

    public final void setIdle(GameCharacter computerObject)
    {
        super.setIdle(computerObject);
        if(computerObject.behaviorState != 0)
        {
            animateHit(computerObject, false, 1, 0);
            computerObject.animFrame++;
        }
    }
}
