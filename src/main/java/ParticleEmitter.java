/*
 * Spawns EffectAnimation particles for a template id at a fixed interval. Each update does
 * anything only while templates holds a SpriteData with this id. For type 0, the origin follows
 * the target actor. A particle's position comes from moveMode: at the origin, at a random polar
 * offset, or along the dxs/dys path. Types 0 and 1 add the particle to the world's effects, and
 * after maxLife spawns the emitter removes itself from GameScreen.emitters.
 */
import java.util.Vector;

public final class ParticleEmitter {
    public short id;
    public short maxLife;
    public short interval;
    public short radius;
    public short startX;
    public short startY;
    public short tick = 0;
    /**
     * Particles made so far, compared with maxLife.
     */
    private short spawned;
    /**
     * Position in dxs and dys for mode 2, advanced after every spawn.
     */
    private short pathIndex;
    public short targetId;
    public byte type;
    public byte moveMode;
    public short[] dxs;
    public short[] dys;
    /**
     * SpriteData entries matched by id.
     */
    public static Vector templates = new Vector();

    /**
     * With interval 3, tick goes 0, 1, 2, 3 and the fourth update spawns. After a spawn, tick is
     * reset and then incremented to 1, so later spawns come every 3 updates.
     */
    public final void update() {
        if (ParticleEmitter.findById(this.id) != null) {
            if (this.type == 0) {
                // findActor must find targetId, since its x and y are read directly.
                Actor actor = GameCanvas.world.findActor(this.targetId);
                this.startX = actor.x;
                this.startY = actor.y;
            }

            if (this.tick == this.interval) {
                this.tick = 0;
                EffectAnimation particle;
                (particle = new EffectAnimation()).animationId = this.id;
                particle.ownerId = this.targetId;
                particle.attached = this.type;
                switch (this.moveMode) {
                    case 0:
                        particle.x = this.startX;
                        particle.y = this.startY;
                        break;
                    case 1: {
                        int distance = Resources.random(this.radius);
                        int degrees = Resources.random(360);
                        // Mode 1 places particles at a random distance below radius and a random
                        // direction; trig results are scaled by 1024.
                        int dx = distance * MathUtil.cos(MathUtil.normalizeAngle(degrees)) >> 10;
                        // distance is reused to hold the y offset; the sine term is negated
                        // because screen y grows downward.
                        distance = -(distance * MathUtil.sin(MathUtil.normalizeAngle(degrees))) >> 10;
                        particle.x = this.startX;
                        particle.y = this.startY;
                        particle.offsetX = (short)dx;
                        particle.offsetY = (short)distance;
                        break;
                    }
                    case 2:
                        particle.x = this.startX;
                        particle.y = this.startY;
                        // Mode 2 needs dxs and dys. A following emitter (type 0) keeps the path
                        // step as a separate offset, while other types add it to the particle's
                        // position.
                        if (this.type == 0) {
                            particle.offsetX = this.dxs[this.pathIndex];
                            particle.offsetY = this.dys[this.pathIndex];
                            break;
                        }
                        particle.x += this.dxs[this.pathIndex];
                        particle.y += this.dys[this.pathIndex];
                        break;
                    default:
                        break;
                }

                ++this.spawned;
                ++this.pathIndex;
                // Wraps only when dxs exists; without dxs, pathIndex just keeps counting.
                if (this.dxs != null && this.pathIndex >= this.dxs.length) {
                    this.pathIndex = 0;
                }

                // maxLife -1 means no limit. The removal happens before the add below, so the last
                // particle still appears.
                if (this.maxLife != -1 && this.spawned >= this.maxLife) {
                    GameScreen.emitters.removeElement(this);
                }

                // Other types still count spawns but add no particle.
                switch (this.type) {
                    case 0:
                    case 1:
                        GameCanvas.world.effects.addElement(particle);
                        break;
                    default:
                        break;
                }
            }

            ++this.tick;
        }
    }

    /**
     * Linear search that returns the first template whose id matches, or null when none does.
     */
    public static SpriteData findById(short id) {
        for (int i = 0; i < ParticleEmitter.templates.size(); ++i) {
            SpriteData template;
            if ((template = (SpriteData) ParticleEmitter.templates.elementAt(i)).id == id) {
                return template;
            }
        }

        return null;
    }
}
