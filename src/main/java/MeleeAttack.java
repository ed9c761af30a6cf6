public final class MeleeAttack extends UnitBehavior
{

    public MeleeAttack()
    {
    }

    public final void onTick(Monster mapMonster)
    {
    }

    public final void setIdle(GameCharacter mapMonster)
    {
        super.setIdle(mapMonster);
        if(mapMonster.behaviorState != 0)
        {
            UnitBehavior.animateRetreat(mapMonster);
            // Tick 3 is the impact: knockback for a player target and the damage text.
            if(mapMonster.animFrame == 3)
            {
                if(mapMonster.owner != null){
                    if(mapMonster.owner.type == 1)
                    {
                        ((Monster)mapMonster.owner).startKnockback();
                    }
                    mapMonster.owner.stateTime = 2;
                }
                // Runs even when target is null, so a null target fails here.
                EffectList.addBackEffect(mapMonster.owner.x, mapMonster.owner.y - 10, 3);
                // 2000000 marks a hit whose damage text is suppressed.
                if(mapMonster.damageDealt != 2000000)
                {
                    GameCanvas.world.addFloatingText("-" + mapMonster.damageDealt, 0, mapMonster.owner.x, mapMonster.owner.y - 15, -1, -2);
                }
            }
            mapMonster.animFrame++;
        }
    }
}
