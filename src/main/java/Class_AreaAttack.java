import java.util.Vector;

public final class Class_AreaAttack extends Class_AttackBehavior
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
    public final void setIdle(Class_Monster mapMonster)
    {
        super.setIdle(mapMonster);
        if(mapMonster.actionType != 0)
        {
            if(mapMonster.actionTick == 16)
            {
                mapMonster.actionType = mapMonster.actionTick = 0;
                mapMonster.frame = 0;
            } else
            if(mapMonster.actionTick >= 14 && mapMonster.actionTick < 16)
            {
                mapMonster.animState = 5;
                mapMonster.frame = 7;
            } else
            if(mapMonster.actionTick == 13 || mapMonster.actionTick == 12)
            {
                mapMonster.animState = 5;
                mapMonster.frame = 6;
            } else
            if(mapMonster.actionTick == 11 || mapMonster.actionTick == 10)
            {
                mapMonster.animState = 4;
                mapMonster.frame = 5;
            } else
            {
                mapMonster.animState = 4;
                mapMonster.frame = 4;
            }
            // On tick 9 a hit spark goes at each preset spawn point, or at the target when none
            // are set.
            if(mapMonster.actionTick == 9)
            {
                if(spawnPoints.size() > 0){
                    for(int k = 0; k < spawnPoints.size(); k++) {
                        Class_MapObject area = (Class_MapObject)spawnPoints.elementAt(k);
                        Class_HitSpark s = new Class_HitSpark(area.x, area.y);
                        Class_Particles.effects.addElement(s);
                    }
                }else{
                    // Assumes a target is set when no spawn points are given.
                    Class_HitSpark s = new Class_HitSpark(mapMonster.target.x, mapMonster.target.y);
                    Class_Particles.effects.addElement(s);
                }
                
            }
            mapMonster.actionTick++;
        }
    }

    public final void onTick(Class_Player mapMonster)
    {
    }
}
