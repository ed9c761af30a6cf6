/**
 * Ranged attack step run once per tick while behaviorState is non-zero. animFrame picks the pose:
 * frames 0-9 show sprite 4 with a kind-3 effect at the facing's hit offset on even frames, 10-11
 * sprite 5, 12-13 sprite 6 and 14-15 sprite 7. Frame 9 launches the hit through
 * GameScreen.spawnHit, and frame 16 resets the state and frame to 0.
 */
public final class RangedAttack extends UnitBehavior {
    public RangedAttack(){
    }
    
    public final void onTick(Monster monster){
    }
    
    public final void updateAttack(GameCharacter attacker){
        super.updateAttack(attacker);
        if(attacker.behaviorState != 0) {
            // The reset happens inside this block, so the increment at the end still runs in the
            // same call.
            if( attacker.animFrame == 16 ){
                attacker.behaviorState = (byte)(attacker.animFrame = 0);
                attacker.spriteFrame = 0;
            }else if( attacker.animFrame >= 14 && attacker.animFrame < 16 ){
                attacker.animState = 5;
                attacker.spriteFrame = 7;
            }else{ 
                if( attacker.animFrame == 13 || attacker.animFrame == 12){
                    attacker.animState = 5;
                    attacker.spriteFrame = 6;
                }else if( attacker.animFrame == 11 || attacker.animFrame == 10){
                    attacker.animState = 4;
                    attacker.spriteFrame = 5;
                }else{ 
                    if( attacker.animFrame % 2 == 0 ){
                        EffectList.addBackEffect(attacker.x + UnitBehavior.hitOffsetX[attacker.facing], attacker.y + UnitBehavior.hitOffsetY[attacker.facing], 3);
                    }
                        
                    attacker.animState = 4;
                    attacker.spriteFrame = 4;
                }
            }
            
            // The projectile leaves on tick 9 from the facing's hit offset, carrying damage and
            // result flag.
            if( attacker.animFrame == 9 ){
                GameScreen.spawnHit(1, attacker, attacker.attackTarget, attacker.x + UnitBehavior.hitOffsetX[attacker.facing], attacker.y + UnitBehavior.hitOffsetY[attacker.facing], attacker.damageDealt, attacker.resultFlag );
            }
            
            attacker.animFrame++;
        }
    }
}
