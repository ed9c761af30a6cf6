public final class Class_StrikeAttack extends Class_AttackBehavior{
    public Class_StrikeAttack(){
    }
    
    public final void onTick(Class_Player mapMonster){
    }
    
    public final void setIdle(Class_Monster mapMonster){
        super.setIdle(mapMonster);
        if(mapMonster.actionType != 0) {
            Class_AttackBehavior.animateRetreat(mapMonster);
            // On tick 3 a player target reacts by resultFlag: 0 knockback, 2 fall.
            if(mapMonster.actionTick == 3) {
                if (mapMonster.target != null) {
                    if( mapMonster.target.type == 1){
                        if( mapMonster.resultFlag == 0 ){
                            Class_Particles.addBackEffect(mapMonster.target.x, mapMonster.target.y - 10, 11);
                            ((Class_Player)mapMonster.target).startKnockback();
                        }else if( mapMonster.resultFlag == 2 ){
                            Class_Particles.addBackEffect(mapMonster.target.x, mapMonster.target.y - 10, 12);
                            ((Class_Player)mapMonster.target).startFall();
                        }
                    }
                    mapMonster.target.stateTime = 2;
                    
                    // Zero and 2000000 damage show no number.
                    if( mapMonster.damageDealt != 0 ){
                        if( mapMonster.damageDealt != 2000000 ){
                            Class_GameCanvas.game.addFloatingText("-" + mapMonster.damageDealt, 0, mapMonster.target.x, mapMonster.target.y - 15, -1, -2);
                        }
                    }
                    
                    if( mapMonster.resultFlag != 0 ){
                        // The bound check keeps unknown result flags from indexing past the label
                        // table.
                        if( mapMonster.resultFlag < Class_Labels.HIT_LABELS.length)
                            Class_GameCanvas.game.addFloatingText(Class_Labels.HIT_LABELS[mapMonster.resultFlag], 0, mapMonster.target.x, mapMonster.target.y - 15, 2, -2);
                    }
                }
            }            
            mapMonster.actionTick++;
        }
    }
}
