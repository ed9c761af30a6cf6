import java.util.Vector;

public final class AreaAttack extends UnitBehavior
{
    private Vector targets = new Vector();

    public AreaAttack()
    {
    }
    
    public final void setTargets(Vector vector){
        // Keeps the caller's Vector itself, so later changes to it reach the next sparks.
        targets = vector;
    }
    
    /**
     * Runs the attack animation over animFrame 0-16: frames 4 to 7, then resets the action at 16.
     */
    public final void updateAttack(GameCharacter attacker)
    {
        super.updateAttack(attacker);
        // Only runs while behaviorState is non-zero; tick 16 sets it back to 0.
        if(attacker.behaviorState != 0)
        {
            if(attacker.animFrame == 16)
            {
                // One assignment zeroes both animFrame and behaviorState.
                attacker.behaviorState = (byte)(attacker.animFrame = 0);
                attacker.spriteFrame = 0;
            } else
            if(attacker.animFrame >= 14 && attacker.animFrame < 16)
            {
                attacker.animState = 5;
                attacker.spriteFrame = 7;
            } else
            if(attacker.animFrame == 13 || attacker.animFrame == 12)
            {
                attacker.animState = 5;
                attacker.spriteFrame = 6;
            } else
            if(attacker.animFrame == 11 || attacker.animFrame == 10)
            {
                attacker.animState = 4;
                attacker.spriteFrame = 5;
            } else
            {
                // Ticks 0 to 9 fall here.
                attacker.animState = 4;
                attacker.spriteFrame = 4;
            }
            // On tick 9 a hit spark goes at each target in the list, or at the attack target when
            // the list is empty.
            if(attacker.animFrame == 9)
            {
                if(targets.size() > 0){
                    for(int k = 0; k < targets.size(); k++) {
                        GameObject target = (GameObject)targets.elementAt(k);
                        HitSpark s = new HitSpark(target.x, target.y);
                        EffectList.frontEffects.addElement(s);
                    }
                }else{
                    // Assumes an attack target is set when the list is empty.
                    HitSpark s = new HitSpark(attacker.attackTarget.x, attacker.attackTarget.y);
                    EffectList.frontEffects.addElement(s);
                }
                
            }
            // Also runs after the reset at 16, so animFrame is left at 1 when the attack ends.
            attacker.animFrame++;
        }
    }

    public final void onTick(Monster monster)
    {
    }
}
