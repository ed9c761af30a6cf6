/*
 * Burst of twelve particles fired from one point at 30-degree steps, each easing out to an end
 * point 100 pixels away. update() moves every particle, leaves trail effects while it flies and a
 * scatter of five effects where it lands, and drops particles that have landed. Once the particle
 * list is empty the effect is finished, and every non-null target is knocked down with its damage
 * or MISS floated above it.
 */
import java.util.Vector;

public final class BurstEffect extends Effect
{

    private Vector particles = new Vector();
    private Vector targets;
    private int angles[] = {
        0, 30, 60, 90, 120, 150, 180, 210, 240, 270, 
        300, 330
    };

    public BurstEffect(int startX, int startY, Vector targets)
    {
        particles = new Vector();
        this.targets = new Vector();
        this.targets = targets;
        for(int i = 0; i < angles.length; i++)
            particles.addElement(new BurstParticle(this, startX, startY, angles[i]));

    }

    public final void update()
    {
        for(int i = 0; i < particles.size(); i++)
        {
            BurstParticle particle;
            // Halving with >>1 rounds toward negative infinity, so a gap of 1 snaps to the end and
            // a gap of -1 is closed by the step itself; a gap of 100 takes 8 calls, leaving 50,
            // 25, 13, 7, 4, 2, 1, then 0.
            if((particle = (BurstParticle)particles.elementAt(i)) == null)
                continue;
            
            // move halfway towards the end point each step
            if(particle.startX != particle.endX)
                if((particle.endX - particle.startX) >> 1 == 0)
                    particle.startX = particle.endX;
                else
                    particle.startX += (particle.endX - particle.startX) >> 1;
            if(particle.startY != particle.endY)
                if((particle.endY - particle.startY) >> 1 == 0)
                    particle.startY = particle.endY;
                else
                    particle.startY += (particle.endY - particle.startY) >> 1;
            if(particle.startX == particle.endX && particle.startY == particle.endY)
                particle.arrived = true;
            // A particle lands in the same call that brings it to its end point, and its five
            // kind-28 effects are scattered around that point.
            if(particle.arrived)
            {
                for(int j = 0; j < 5; j++)
                    EffectList.addBackEffect(particle.startX + Resources.random(10) - 5, particle.startY + Resources.random(10) - 10, 28);

            } else
            {
                EffectList.addBackEffect(particle.startX, particle.startY, 15);
                EffectList.addBackEffect(particle.startX, particle.startY, 49);
            }
            if(particle.arrived)
                particles.removeElement(particle);

        }

        // When all particles land, each target falls and shows its lastDamage as damage, or MISS
        // when zero or less.
        if(particles.size() == 0)
        {
            finished = true;
            for(int k = 0; k < targets.size(); k++)
            {
                Actor target;
                if( (target = (Actor)targets.elementAt(k)) == null){
                    continue;
                }
                
                int damage = target.lastDamage;
                target.startFall();

                if(damage > 0){
                    GameCanvas.world.addFloatingText("-" + damage, 0, target.x, target.y + target.yOffset - 15, 1, -2);
                }else{
                    GameCanvas.world.addFloatingText("MISS", 0, target.x, target.y + target.yOffset - 15, 1, -2);
                }
            }

        }
    }
}
