public final class Class_MeleeAttack extends Class_AttackBehavior
{

    public Class_MeleeAttack()
    {
    }

    public final void onTick(Class_Player mapMonster)
    {
    }

    public final void setIdle(Class_Monster mapMonster)
    {
        super.setIdle(mapMonster);
        if(mapMonster.actionType != 0)
        {
            Class_AttackBehavior.animateRetreat(mapMonster);
            // Tick 3 is the impact: knockback for a player target and the damage text.
            if(mapMonster.actionTick == 3)
            {
                if(mapMonster.target != null){
                    if(mapMonster.target.type == 1)
                    {
                        ((Class_Player)mapMonster.target).startKnockback();
                    }
                    mapMonster.target.stateTime = 2;
                }
                // Runs even when target is null, so a null target fails here.
                Class_Particles.addBackEffect(mapMonster.target.x, mapMonster.target.y - 10, 3);
                // 2000000 marks a hit whose damage text is suppressed.
                if(mapMonster.damageDealt != 2000000)
                {
                    Class_GameCanvas.game.addFloatingText("-" + mapMonster.damageDealt, 0, mapMonster.target.x, mapMonster.target.y - 15, -1, -2);
                }
            }
            mapMonster.actionTick++;
        }
    }
}
