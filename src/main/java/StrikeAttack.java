/**
 * Strike attack step run once per tick. While behaviorState is non-zero, animateRetreat sets the
 * pose and animFrame advances. On frame 3 a present target gets its reaction, stateTime 2, the
 * damage number and, for a non-zero resultFlag, a hit label.
 */
public final class StrikeAttack extends UnitBehavior{
    public StrikeAttack(){
    }
    
    public final void onTick(Monster monster){
    }
    
    public final void updateAttack(GameCharacter attacker){
        super.updateAttack(attacker);
        if(attacker.behaviorState != 0) {
            UnitBehavior.animateRetreat(attacker);
            // On tick 3 a monster target reacts by resultFlag: 0 knockback, 2 fall.
            if(attacker.animFrame == 3) {
                if (attacker.attackTarget != null) {
                    // Only targets of type 1 are cast to Monster; other types just get stateTime
                    // and the text.
                    if( attacker.attackTarget.type == 1){
                        if( attacker.resultFlag == 0 ){
                            EffectList.addBackEffect(attacker.attackTarget.x, attacker.attackTarget.y - 10, 11);
                            ((Monster)attacker.attackTarget).startKnockback();
                        }else if( attacker.resultFlag == 2 ){
                            EffectList.addBackEffect(attacker.attackTarget.x, attacker.attackTarget.y - 10, 12);
                            ((Monster)attacker.attackTarget).startFall();
                        }
                    }
                    attacker.attackTarget.stateTime = 2;
                    
                    // No number is shown for zero damage or for 2000000.
                    if( attacker.damageDealt != 0 ){
                        if( attacker.damageDealt != 2000000 ){
                            GameCanvas.world.addFloatingText("-" + attacker.damageDealt, 0, attacker.attackTarget.x, attacker.attackTarget.y - 15, -1, -2);
                        }
                    }
                    
                    if( attacker.resultFlag != 0 ){
                        // The label is HIT_LABELS[resultFlag], shown only when resultFlag is below
                        // the table's length.
                        if( attacker.resultFlag < HitInfo.HIT_LABELS.length)
                            GameCanvas.world.addFloatingText(HitInfo.HIT_LABELS[attacker.resultFlag], 0, attacker.attackTarget.x, attacker.attackTarget.y - 15, 2, -2);
                    }
                }
            }            
            attacker.animFrame++;
        }
    }
}
