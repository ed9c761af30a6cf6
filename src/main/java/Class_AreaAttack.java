import java.util.Vector;

public final class Class_AreaAttack extends UnitBehavior
{
    private Vector spawnPoints = new Vector();

    public Class_AreaAttack()
    {
    }
    
    public final void setTargets(Vector vector){
        spawnPoints = vector;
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
            // On tick 9 a hit spark goes at each preset spawn point, or at the target when none
            // are set.
            if(mapMonster.animFrame == 9)
            {
                if(spawnPoints.size() > 0){
                    for(int k = 0; k < spawnPoints.size(); k++) {
                        GameObject area = (GameObject)spawnPoints.elementAt(k);
                        HitSpark s = new HitSpark(area.x, area.y);
                        EffectList.frontEffects.addElement(s);
                    }
                }else{
                    // Assumes a target is set when no spawn points are given.
                    HitSpark s = new HitSpark(mapMonster.owner.x, mapMonster.owner.y);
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
