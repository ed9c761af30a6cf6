/**
 * Melee attack step run once per tick. After the base update, and while behaviorState is non-zero,
 * animateRetreat sets the pose and animFrame advances; on frame 3 the target reacts and the damage
 * shows.
 */
public final class MeleeAttack extends UnitBehavior
{

    public MeleeAttack()
    {
    }

    public final void onTick(Monster monster)
    {
    }

    public final void updateAttack(GameCharacter attacker)
    {
        super.updateAttack(attacker);
        if(attacker.behaviorState != 0)
        {
            UnitBehavior.animateRetreat(attacker);
            // Tick 3 is the impact: knockback for a monster target and the damage text.
            if(attacker.animFrame == 3)
            {
                if(attacker.attackTarget != null){
                    if(attacker.attackTarget.type == 1)
                    {
                        ((Monster)attacker.attackTarget).startKnockback();
                    }
                    attacker.attackTarget.stateTime = 2;
                }
                EffectList.addBackEffect(attacker.attackTarget.x, attacker.attackTarget.y - 10, 3);
                // A damageDealt of 2000000 shows no number; any other value, zero included, floats
                // as minus that value.
                if(attacker.damageDealt != 2000000)
                {
                    GameCanvas.world.addFloatingText("-" + attacker.damageDealt, 0, attacker.attackTarget.x, attacker.attackTarget.y - 15, -1, -2);
                }
            }
            attacker.animFrame++;
        }
    }
}
