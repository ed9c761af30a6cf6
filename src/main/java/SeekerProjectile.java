/*
 * Homes in on a moving victim. Each update re-aims from the current position at the victim's
 * current mid-height and moves 24 pixels, so the course bends as the victim moves. Before the hit,
 * every update leaves a trail effect. The hit is tested as overlapping boxes and picks its
 * reaction by kind once. The finished state then plays the impact sheet until it resets itself.
 * Kinds 6 and 7 draw no flying sprite.
 */
import javax.microedition.lcdui.Graphics;

/**
 * Skill effect that seeks its victim from above the caster at speed 24, leaving a trail of map
 * effects; on the hit it throws ParticleEffect bursts around the victim (and knocks it down for
 * kinds below 6 other than 3 and for kind 6), then plays a 27-pixel impact for five frames.
 */
public final class SeekerProjectile extends SkillEffect {
  private int speed;
  private int dx;
  private int dy;
  private int angle;
  private int x;
  private int y;
  private int kind;
  private int deltaX;
  private int deltaY;
  private int targetX;
  private int targetY;
  private int targetSize;
  private Actor target;
  private int frameX;
  private int frameY;
  private SparkleEffect effect;
  private int frame;
  private boolean finished;

  /**
   * Starts 54 pixels above the source to aim, then moves to 31 above (or 30 pixels sideways for
   * facing 2 or 3) for the sprite frame.
   */
  public SeekerProjectile(Actor source, Actor victim, int type) {
    this.kind = type;
    this.target = victim;
    this.x = source.x;
    this.y = source.y - 54;
    this.targetX = victim.x;
    this.targetY = victim.y;
    // This aim from the higher start only seeds dx and dy, which update recomputes before its
    // first move.
    this.angle = MathUtil.angle(this.x - victim.x, victim.y - (victim.height >> 1) - this.y);
    this.speed = 24;
    // The shift by 10 divides the product by 1024: a cos value of 512 gives 24 * 512 >> 10 = 12
    // pixels.
    this.dx = this.speed * MathUtil.cos(this.angle) >> 10;
    this.dy = this.speed * MathUtil.sin(this.angle) >> 10;
    this.targetSize = victim.height;
    if (type < 6) {
      // Variant 1 of the sparkle is used only for kind 3, and the sparkle sits at the victim's
      // position from launch.
      this.effect = new SparkleEffect(this.targetX, this.targetY, type == 3 ? 1 : 0, 0, 0, 0, false, false);
      EffectList.frontEffects.addElement(this.effect);
    }
    this.y = source.y - 31;
    if (source.facing == 2) {
      this.x = source.x - 30;
    } else if (source.facing == 3) {
      this.x = source.x + 30;
    }
    // The angle is measured with y flipped to choose a sheet segment. FRAME_SEQUENCE gives the
    // frame row and FRAME_OFFSETS the drawRegion transform, and both stay fixed for the whole
    // flight.
    int segment = SkillProjectile.findSegment(MathUtil.angle(victim.x - this.x, -(victim.y - (victim.height >> 1) - this.y)));
    this.frameX = SkillProjectile.FRAME_SEQUENCE[segment];
    this.frameY = SkillProjectile.FRAME_OFFSETS[segment];
  }

  public final void draw(Graphics g) {
    if (!this.finished) {
      if (Resources.getEffectImage(this.kind) != null && this.kind != 6 && this.kind != 7) {
        g.drawRegion(Resources.getEffectImage(this.kind), 0, this.frameX * SkillProjectile.EFFECT_SIZES[1][this.kind], SkillProjectile.EFFECT_SIZES[0][this.kind], SkillProjectile.EFFECT_SIZES[1][this.kind],
            this.frameY, this.x, this.y, 3);
      }
    } else if (Resources.getImage(38) != null) {
      // Anchor 33 is HCENTER | BOTTOM, so each 27-pixel impact frame stands on the target point,
      // with frame selecting the row.
      g.drawRegion(Resources.getImage(38), 0, this.frame * 27, 27, 27, 0, this.targetX, this.targetY, 33);
    }
  }

  public final void spawn(int x1, int y1, int x2, int y2, byte type, Actor from, Actor to) {
  }

  public final void setDepth(int depth) {
  }

  public final void update() {
    if (this.target != null) {
      this.targetX = this.target.x;
      this.targetY = this.target.y;
    }
    this.deltaX = this.targetX - this.x;
    // The aim point is half the victim's height above its feet, while the hit box below is centred
    // on the feet.
    this.deltaY = this.targetY - (this.targetSize >> 1) - this.y;
    this.angle = MathUtil.angle(this.deltaX, this.deltaY);
    this.dx = this.speed * MathUtil.cos(this.angle) >> 10;
    this.dy = this.speed * MathUtil.sin(this.angle) >> 10;
    this.x += this.dx;
    this.y += this.dy;
    if (!this.finished) {
      if (this.kind < 6) {
        EffectList.addBackEffect(this.x, this.y, this.kind == 3 ? 8 : 6);
      } else if (this.kind == 6) {
        EffectList.addBackEffect(this.x, this.y, 46);
      }
    }
    // The projectile counts as a 40-pixel square and the victim as a square the size of its
    // height; movement goes on after the hit.
    if (Resources.intersects(this.x - 20, this.x + 20, this.targetX - this.targetSize / 2, this.targetX + this.targetSize / 2, this.y - 20, this.y + 20, this.targetY - this.targetSize / 2,
        this.targetY + this.targetSize / 2)) {
      // This check runs the hit reaction once, even when the boxes keep overlapping on later
      // updates.
      if (!this.finished) {
        if (this.kind == 3) {
          spawnEffect(this.target, 0, 0, 18);
          spawnEffect(this.target, 1, 0, 24);
          spawnEffect(this.target, 2, 0, 28);
          spawnEffect(this.target, 3, 0, 32);
        } else if (this.kind < 6) {
          EffectList.addBackEffect(this.targetX, this.targetY - 10, 30);
          if (GameCanvas.world.overlayEffects.contains(this)) {
            GameCanvas.world.overlayEffects.removeElement(this);
          }
          if (GameScreen.projectiles.contains(this)) {
            GameScreen.projectiles.removeElement(this);
          }
          this.target.startFall();
          spawnEffect(this.target, 0, 1, 40);
          spawnEffect(this.target, 1, 1, 40);
          spawnEffect(this.target, 2, 1, 40);
          spawnEffect(this.target, 3, 1, 40);
        } else if (this.kind == 6) {
          if (GameCanvas.world.overlayEffects.contains(this)) {
            GameCanvas.world.overlayEffects.removeElement(this);
          }
          if (GameScreen.projectiles.contains(this)) {
            GameScreen.projectiles.removeElement(this);
          }
          this.target.startFall();
        }
      }
      this.finished = true;
    }
    // After the hit, the impact animation advances every other tick and then removes itself.
    if (this.finished && GameCanvas.tick % 2 == 0) {
      ++this.frame;
      // frame reaches 5 after five even ticks, so rows 0 to 4 are drawn. At 5 the effect leaves
      // both lists and resets finished and frame.
      if (this.frame > 4) {
        if (GameCanvas.world.overlayEffects.contains(this)) {
          GameCanvas.world.overlayEffects.removeElement(this);
        }
        if (GameScreen.projectiles.contains(this)) {
          GameScreen.projectiles.removeElement(this);
        }
        this.finished = false;
        this.frame = 0;
      }
    }
  }

  /**
   * Each burst is its own ParticleEffect appended to EffectList.backEffects. Every call here
   * passes slots 0 to 3, with variant 0 for kind 3 and 1 otherwise.
   */
  private static void spawnEffect(Actor actor, int slot, int variant, int size) {
    ParticleEffect particle = new ParticleEffect(actor, slot, variant, size);
    EffectList.backEffects.addElement(particle);
  }
}
