import java.util.Vector;

public final class Class_BurstEffect extends Effect
{

    private Vector particles = new Vector();
    private Vector targets;
    private int angles[] = {
        0, 30, 60, 90, 120, 150, 180, 210, 240, 270, 
        300, 330
    };

    /**
     * Twelve particles fan out every 30 degrees; the passed vector replaces the new one.
     */
    public Class_BurstEffect(int startX, int startY, Vector targets)
    {
        particles = new Vector();
        this.targets = new Vector();
        this.targets = targets;
        for(int i = 0; i < angles.length; i++)
            particles.addElement(new Class_BurstParticle(this, startX, startY, angles[i]));

    }

    public final void update()
    {
        for(int i = 0; i < particles.size(); i++)
        {
            Class_BurstParticle effect;
            if((effect = (Class_BurstParticle)particles.elementAt(i)) == null)
                continue;
            
            // move halfway towards the end point each step
            if(effect.startX != effect.endX)
                if((effect.endX - effect.startX) >> 1 == 0)
                    effect.startX = effect.endX;
                else
                    effect.startX += (effect.endX - effect.startX) >> 1;
            if(effect.startY != effect.endY)
                if((effect.endY - effect.startY) >> 1 == 0)
                    effect.startY = effect.endY;
                else
                    effect.startY += (effect.endY - effect.startY) >> 1;
            if(effect.startX == effect.endX && effect.startY == effect.endY)
                effect.arrived = true;
            // Arrived particles burst into five scattered effects and are removed; removal in the
            // loop skips the next one this frame.
            if(effect.arrived)
            {
                for(int j = 0; j < 5; j++)
                    EffectList.addBackEffect(effect.startX + Resources.random(10) - 5, effect.startY + Resources.random(10) - 10, 28);

            } else
            {
                EffectList.addBackEffect(effect.startX, effect.startY, 15);
                EffectList.addBackEffect(effect.startX, effect.startY, 49);
            }
            if(effect.arrived)
                particles.removeElement(effect);

        }

        // When all particles land, each target falls and shows its lastDamage as damage, or MISS
        // when zero or less.
        if(particles.size() == 0)
        {
            finished = true;
            for(int k = 0; k < targets.size(); k++)
            {
                Actor monster;
                if( (monster = (Actor)targets.elementAt(k)) == null){
                    continue;
                }
                
                int damage = monster.lastDamage;
                monster.startFall();

                if(damage > 0){
                    GameCanvas.world.addFloatingText("-" + damage, 0, monster.x, monster.y + monster.yOffset - 15, 1, -2);
                }else{
                    GameCanvas.world.addFloatingText("MISS", 0, monster.x, monster.y + monster.yOffset - 15, 1, -2);
                }
            }

        }
    }
}
