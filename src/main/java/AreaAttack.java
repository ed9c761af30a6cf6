import java.util.Vector;

public final class AreaAttack extends UnitBehavior
{
    private Vector targets = new Vector();

    public AreaAttack()
    {
    }
    
    public final void setTargets(Vector vector){
        targets = vector;
    }
    
    /**
     * Runs the attack animation over actionTick 0-16: frames 4 to 7, then resets the action at 16.
     */
    public final void setIdle(GameCharacter mapMonster)
    {
        super.setIdle(mapMonster);
        if(mapMonster.behaviorState != 0)
        {
            if(mapMonster.animFrame == 16)
            {
                mapMonster.behaviorState = (byte)(mapMonster.animFrame = 0);
                mapMonster.spriteFrame = 0;
            } else
            if(mapMonster.animFrame >= 14 && mapMonster.animFrame < 16)
            {
                mapMonster.animState = 5;
                mapMonster.spriteFrame = 7;
            } else
            if(mapMonster.animFrame == 13 || mapMonster.animFrame == 12)
            {
                mapMonster.animState = 5;
                mapMonster.spriteFrame = 6;
            } else
            if(mapMonster.animFrame == 11 || mapMonster.animFrame == 10)
            {
                mapMonster.animState = 4;
                mapMonster.spriteFrame = 5;
            } else
            {
                mapMonster.animState = 4;
                mapMonster.spriteFrame = 4;
            }
            // On tick 9 a hit spark goes at each target in the list, or at the attack target when
            // the list is empty.
            if(mapMonster.animFrame == 9)
            {
                if(targets.size() > 0){
                    for(int k = 0; k < targets.size(); k++) {
                        GameObject target = (GameObject)targets.elementAt(k);
                        Class_HitSpark s = new Class_HitSpark(target.x, target.y);
                        EffectList.frontEffects.addElement(s);
                    }
                }else{
                    // Assumes an attack target is set when the list is empty.
                    Class_HitSpark s = new Class_HitSpark(mapMonster.owner.x, mapMonster.owner.y);
                    EffectList.frontEffects.addElement(s);
                }
                
            }
            mapMonster.animFrame++;
        }
    }

    public final void onTick(Monster mapMonster)
    {
    }
}
