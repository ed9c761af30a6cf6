/**
 * Repeats the hit frames period times against the target in mode 0; mode 1 drops a strike from 200
 * pixels above the target.
 */
public final class ChainSkill extends UnitBehavior
{

    private int level;
    private int mode;
    private byte period;
    private int count;

    public ChainSkill(int action)
    {
        mode = 0;
        period = 1;
    }

    public final void setLevel(int level)
    {
        this.level = level;
    }

    public final int getHitCount()
    {
        // The period is refreshed only when getHitCount is called, so it is 1 until then.
        period = (byte)UnitBehavior.hitsPerLevel[level];
        return UnitBehavior.hitsPerLevel[level];
    }

    public final void updateAttack(GameCharacter attacker)
    {
        super.updateAttack(attacker);
        if(attacker.behaviorState != 0)
        {
            // Frame 20 starts a fresh attack, so the repeat count is reset there.
            if(attacker.animFrame == 20)
                count = 0;
            animateHit(attacker, true, period, mode);
            if(attacker.animFrame == 13)
            {
                // repeat the hit frames until the period is used up
                if(attacker.attackTarget != null && mode == 0)
                {
                    count++;
                    // Jumping back to frame 10 replays frames 10..13; with period 3 the impact
                    // frame is played three times.
                    if(count < period)
                        attacker.animFrame = 10;
                }
                if(mode == 1)
                {
                    DropEffect effect = new DropEffect(attacker.attackTarget.x, attacker.attackTarget.y - 200, attacker.attackTarget);
                    EffectList.backEffects.addElement(effect);
                }
            }
            attacker.animFrame++;
        }
    }
}
