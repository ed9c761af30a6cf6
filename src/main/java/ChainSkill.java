/**
 * Repeats the hit frames period times against the owner in mode 0; mode 1 drops a strike from 200
 * pixels above the owner.
 */
public final class ChainSkill extends UnitBehavior
{

    private int index;
    private int mode;
    private byte period;
    private int count;

    public ChainSkill(int j)
    {
        mode = 0;
        period = 1;
    }

    public final void onFrame(int i)
    {
        index = i;
    }

    public final int getSpeed()
    {
        // The period is refreshed only when getSpeed is called, so it is 1 until then.
        period = (byte)UnitBehavior.levelRanges[index];
        return UnitBehavior.levelRanges[index];
    }

    public final void setIdle(GameCharacter computerObject)
    {
        super.setIdle(computerObject);
        if(computerObject.behaviorState != 0)
        {
            // Frame 20 starts a fresh attack, so the repeat count is reset there.
            if(computerObject.animFrame == 20)
                count = 0;
            animateHit(computerObject, true, period, mode);
            if(computerObject.animFrame == 13)
            {
                // repeat the hit frames until the period is used up
                if(computerObject.owner != null && mode == 0)
                {
                    count++;
                    // Jumping back to frame 10 replays frames 10..13; with period 3 the impact
                    // frame is played three times.
                    if(count < period)
                        computerObject.animFrame = 10;
                }
                if(mode == 1)
                {
                    DropEffect effect = new DropEffect(computerObject.owner.x, computerObject.owner.y - 200, computerObject.owner);
                    EffectList.backEffects.addElement(effect);
                }
            }
            computerObject.animFrame++;
        }
    }
}
