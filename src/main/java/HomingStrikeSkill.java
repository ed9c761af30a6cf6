import java.util.Vector;

/**
 * Hits every stored member once at frame 13, or the caster's owner when the list is empty.
 */
public final class HomingStrikeSkill extends UnitBehavior
{

    private Vector members;

    public HomingStrikeSkill(int j)
    {
        members = new Vector();
    }

    public final void setTargets(Vector vector)
    {
        // Keeps the caller's Vector, so later changes to it change who is hit.
        members = vector;
    }

    public final void setIdle(GameCharacter computerObject)
    {
        super.setIdle(computerObject);
        if(computerObject.behaviorState != 0)
        {
            UnitBehavior.animateAttack(computerObject, 0);
            // Frame 13 is the impact frame; effects are created once per attack because animFrame
            // moves past it at once.
            if(computerObject.animFrame == 13)
            {
                if(members.size() > 0)
                {
                    for(int i = 0; i < members.size(); i++)
                    {
                        Actor member = (Actor)members.elementAt(i);
                        EffectList.frontEffects.addElement(new HomingEffect((Actor)member, computerObject.x, computerObject.y, false));
                    }

                } else
                {
                    EffectList.frontEffects.addElement(new HomingEffect(computerObject.owner, computerObject.x, computerObject.y, false));
                }
            }
            computerObject.animFrame++;
        }
    }
}
