public final class RangedAttack extends UnitBehavior {
    public RangedAttack(){
    }
    
    public final void onTick(Monster mapMonster){
    }
    
    /**
     * Same 0-16 tick animation as the area attack, with a back effect on even early ticks.
     */
    public final void setIdle(GameCharacter mapMonster){
        super.setIdle(mapMonster);
        if(mapMonster.behaviorState != 0) {
            if( mapMonster.animFrame == 16 ){
                mapMonster.behaviorState = (byte)(mapMonster.animFrame = 0);
                mapMonster.spriteFrame = 0;
            }else if( mapMonster.animFrame >= 14 && mapMonster.animFrame < 16 ){
                mapMonster.animState = 5;
                mapMonster.spriteFrame = 7;
            }else{ 
                if( mapMonster.animFrame == 13 || mapMonster.animFrame == 12){
                    mapMonster.animState = 5;
                    mapMonster.spriteFrame = 6;
                }else if( mapMonster.animFrame == 11 || mapMonster.animFrame == 10){
                    mapMonster.animState = 4;
                    mapMonster.spriteFrame = 5;
                }else{ 
                    if( mapMonster.animFrame % 2 == 0 ){
                        EffectList.addBackEffect(mapMonster.x + UnitBehavior.hitOffsetX[mapMonster.skillId], mapMonster.y + UnitBehavior.hitOffsetY[mapMonster.skillId], 3);
                    }
                        
                    mapMonster.animState = 4;
                    mapMonster.spriteFrame = 4;
                }
            }
            
            // The projectile leaves on tick 9 from the skill's hit offset, carrying damage and
            // result flag.
            if( mapMonster.animFrame == 9 ){
                GameScreen.spawnHit(1, mapMonster, mapMonster.owner, mapMonster.x + UnitBehavior.hitOffsetX[mapMonster.skillId], mapMonster.y + UnitBehavior.hitOffsetY[mapMonster.skillId], mapMonster.damageDealt, mapMonster.resultFlag );
            }
            
            mapMonster.animFrame++;
        }
    }
}
