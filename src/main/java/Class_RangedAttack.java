public final class Class_RangedAttack extends Class_AttackBehavior {
    public Class_RangedAttack(){
    }
    
    public final void onTick(Class_Player mapMonster){
    }
    
    /**
     * Same 0-16 tick animation as the area attack, with a back effect on even early ticks.
     */
    public final void setIdle(Class_Monster mapMonster){
        super.setIdle(mapMonster);
        if(mapMonster.actionType != 0) {
            if( mapMonster.actionTick == 16 ){
                mapMonster.actionType = mapMonster.actionTick = 0;
                mapMonster.frame = 0;
            }else if( mapMonster.actionTick >= 14 && mapMonster.actionTick < 16 ){
                mapMonster.animState = 5;
                mapMonster.frame = 7;
            }else{ 
                if( mapMonster.actionTick == 13 || mapMonster.actionTick == 12){
                    mapMonster.animState = 5;
                    mapMonster.frame = 6;
                }else if( mapMonster.actionTick == 11 || mapMonster.actionTick == 10){
                    mapMonster.animState = 4;
                    mapMonster.frame = 5;
                }else{ 
                    if( mapMonster.actionTick % 2 == 0 ){
                        Class_Particles.addBackEffect(mapMonster.x + Class_AttackBehavior.hitOffsetX[mapMonster.skillId], mapMonster.y + Class_AttackBehavior.hitOffsetY[mapMonster.skillId], 3);
                    }
                        
                    mapMonster.animState = 4;
                    mapMonster.frame = 4;
                }
            }
            
            // The projectile leaves on tick 9 from the skill's hit offset, carrying damage and
            // result flag.
            if( mapMonster.actionTick == 9 ){
                Class_World.launchProjectile(1, mapMonster, mapMonster.target, mapMonster.x + Class_AttackBehavior.hitOffsetX[mapMonster.skillId], mapMonster.y + Class_AttackBehavior.hitOffsetY[mapMonster.skillId], mapMonster.damageDealt, mapMonster.resultFlag );
            }
            
            mapMonster.actionTick++;
        }
    }
}
