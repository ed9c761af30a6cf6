/*
 * Drives a caster's attack animation and, once it reaches frame 13, sends one HomingEffect from
 * the caster's position toward each target. setTargets replaces the list that is used, and the
 * constructor starts it empty.
 */
import java.util.Vector;

/**
 * Hits every stored member once at frame 13, or the caster's target when the list is empty.
 */
public final class HomingStrikeSkill extends UnitBehavior
{

    private Vector members;

    public HomingStrikeSkill(int action)
    {
        members = new Vector();
    }

    public final void setTargets(Vector vector)
    {
        // The caller's Vector is kept as it is, so later changes the caller makes to it are seen
        // at frame 13.
        members = vector;
    }

    public final void updateAttack(GameCharacter attacker)
    {
        super.updateAttack(attacker);
        if(attacker.behaviorState != 0)
        {
            UnitBehavior.animateAttack(attacker, 0);
            // The frame is tested before it is incremented, so the effects are added on the update
            // where frame 13 is current.
            if(attacker.animFrame == 13)
            {
                if(members.size() > 0)
                {
                    for(int i = 0; i < members.size(); i++)
                    {
                        Actor member = (Actor)members.elementAt(i);
                        EffectList.frontEffects.addElement(new HomingEffect((Actor)member, attacker.x, attacker.y, false));
                    }

                } else
                {
                    EffectList.frontEffects.addElement(new HomingEffect(attacker.attackTarget, attacker.x, attacker.y, false));
                }
            }
            attacker.animFrame++;
        }
    }
}
