public final class StrikeAttack extends UnitBehavior{
    public StrikeAttack(){
    }
    
    public final void onTick(Monster mapMonster){
    }
    
    public final void setIdle(GameCharacter mapMonster){
        super.setIdle(mapMonster);
        if(mapMonster.behaviorState != 0) {
            UnitBehavior.animateRetreat(mapMonster);
            // On tick 3 a player target reacts by resultFlag: 0 knockback, 2 fall.
            if(mapMonster.animFrame == 3) {
                if (mapMonster.owner != null) {
                    if( mapMonster.owner.type == 1){
                        if( mapMonster.resultFlag == 0 ){
                            EffectList.addBackEffect(mapMonster.owner.x, mapMonster.owner.y - 10, 11);
                            ((Monster)mapMonster.owner).startKnockback();
                        }else if( mapMonster.resultFlag == 2 ){
                            EffectList.addBackEffect(mapMonster.owner.x, mapMonster.owner.y - 10, 12);
                            ((Monster)mapMonster.owner).startFall();
                        }
                    }
                    mapMonster.owner.stateTime = 2;
                    
                    // Zero and 2000000 damage show no number.
                    if( mapMonster.damageDealt != 0 ){
                        if( mapMonster.damageDealt != 2000000 ){
                            GameCanvas.world.addFloatingText("-" + mapMonster.damageDealt, 0, mapMonster.owner.x, mapMonster.owner.y - 15, -1, -2);
                        }
                    }
                    
                    if( mapMonster.resultFlag != 0 ){
                        // The bound check keeps unknown result flags from indexing past the label
                        // table.
                        if( mapMonster.resultFlag < HitInfo.HIT_LABELS.length)
                            GameCanvas.world.addFloatingText(HitInfo.HIT_LABELS[mapMonster.resultFlag], 0, mapMonster.owner.x, mapMonster.owner.y - 15, 2, -2);
                    }
                }
            }            
            mapMonster.animFrame++;
        }
    }
}
