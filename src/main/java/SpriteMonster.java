/*
 * Runs a monster drawn from one sprite-sheet column, choosing the row each tick from behaviorState
 * and facing. update steps through the states: a resting row that depends on facing, a walk cycle
 * through walkFrames that calls move, and an attack started by attackGroup. The attack plays
 * attackFrames and then applies its result to the stored victims according to the skill stage.
 * Further states give a fixed row, or, when entered through applyOffset, add up to 15 particles.
 * render draws the sprite with debuffs beneath and buffs above, then the particles, and the
 * monster is flagged removed once the particle list becomes empty.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Monster drawn from a single sprite sheet, where the row index is animState and facing 1 uses
 * its own frame rows.
 */
public final class SpriteMonster extends Monster
{
    private Vector particles = new Vector();

    /**
     * Victims of the latest attackGroup call; this is the caller's own vector, not a copy.
     */
    private Vector victims = new Vector();

    /**
     * One row per facing 0..3, so facing must stay in that range. Each frame is shown for three
     * updates.
     */
    private byte[][] walkFrames = {{0, 0, 0, 1, 1, 1}, { 4,  4,  4,  5,  5,  5}, {0, 0, 0, 1, 1, 1}, {0, 0, 0, 1, 1, 1}};

    /**
     * Attack rows per facing. Their six entries set the attack's length, since the attack resolves
     * when animFrame passes the last index.
     */
    private byte[][] attackFrames = {{ 2,  2,  2,  2,  2,  2}, { 6,  6,  6,  6,  6,  6}, {2, 2, 2, 2, 2, 2}, {2, 2, 2, 2, 2, 2}};

    /**
     * Particles added in state 5, capped at 15.
     */
    private byte deathParticles = 0;

    /**
     * skillStage of the latest attack: 0 fires projectiles, 1 applies a hit of 30, and any other
     * value makes the victims fall.
     */
    private byte attackType;

    public final void render(Graphics g)
    {
        // While frozen, neither the sprite nor the particles are drawn, but renderEffects still
        // runs.
        if (!super.frozen) {
            // The source row is animState times frameHeight, read from column 0; for example,
            // animState 5 with frameHeight 40 reads from y 200. Anchor 33 is HCENTER|BOTTOM, so x
            // and y mark the bottom center.
            if ((Resources.monsterSprites[super.typeId] != null) && (Resources.monsterSprites[super.typeId].sprite != null)) {
                if (super.debuffs != null) {
                    for (int i = 0; i < super.debuffs.size(); i++) {
                        ((SpriteEffect)super.debuffs.elementAt(i)).draw(g, super.x, super.y);
                    }
                }
                // facing 3 is drawn mirrored
                g.drawRegion(Resources.monsterSprites[super.typeId].sprite, 0,
                        super.animState * Resources.monsterSprites[super.typeId].frameHeight,
                        Resources.monsterSprites[super.typeId].frameWidth, Resources.monsterSprites[super.typeId].frameHeight, super.facing == 3 ? 2 : 0, super.x, super.y,
                        33);
                if (super.buffs != null) {
                    for (int i = 0; i < super.buffs.size(); i++)
                        ((SpriteEffect)super.buffs.elementAt(i)).draw(g, super.x, super.y);
                }
            }
            SpriteMonster self = this;
            int size = particles.size();
            for (int i = 0; i < size; i++) {
                Effect particle;
                if ((particle = (Effect)self.particles.elementAt(i)) != null) {
                    particle.draw(g);
                }
            }
        }
        super.renderEffects(g);
    }

    public final void drawStatus(Graphics g, int x, int y)
    {
        try
        {
            // Returns without drawing when the sprite is missing. Any exception, such as a
            // statusIcon outside iconColumns, is caught and nothing more is drawn.
            if ((Resources.monsterSprites[super.typeId] == null) || (Resources.monsterSprites[super.typeId].sprite == null)) return;
            // The portrait uses the current animState row, placed at x - offsetX and y 0. The
            // status icon is the 16-pixel cell at iconColumns[statusIcon] times 16 (the << 4),
            // anchored TOP|LEFT (20) at x-15, y 23.
            g.drawRegion(Resources.monsterSprites[super.typeId].sprite, 0,
                    super.animState * Resources.monsterSprites[super.typeId].frameHeight,
                    Resources.monsterSprites[super.typeId].frameWidth,
                    Resources.monsterSprites[super.typeId].frameHeight,
                    0, x - Resources.monsterSprites[super.typeId].offsetX, 0, 0);
            g.drawRegion(Resources.iconSheet, iconColumns[super.statusIcon] << 4, 0, 16, 16, 0, x - 15, 23, 20);
        } catch (Exception f) {
        }
    }

    public final void startKnockback() {
    }

    public final void setRecoilFrom(GameObject source)
    {
        super.setRecoilFrom(source);
    }

    public final void applyOffset(int dx, int dy)
    {
        // Ignores the offset and only switches to state 5.
        super.behaviorState = 5;
    }

    public final void update() {

        SpriteMonster self = this;
        // Finished particles are removed before the counters tick.
        for (int i = 0; i < self.particles.size(); i++) {
            Effect particle;
            if ((particle = (Effect)self.particles.elementAt(i)) != null) {
                particle.update();
                if (particle.finished) {
                    self.particles.removeElement(particle);
                    if (self.particles.size() == 0) {
                        self.removed = true;
                    }
                }
            }
        }
        tickCounters();
        switch (super.behaviorState) {
            case 0:
                // Facing 1 has its own rows: it rests on row 4 instead of 0.
                if (super.facing == 1)
                    super.animState = 4;
                else {
                    super.animState = 0;
                }
                break;
            case 2:
                // animFrame loops 0..5 over the facing's walkFrames row. For example, facing 1
                // shows row 4 for three ticks and then row 5 for three. move runs only when the
                // monster is not frozen.
                super.animFrame++;
                if (super.animFrame > this.walkFrames[super.facing].length - 1) {
                    super.animFrame = 0;
                }
                super.animState = this.walkFrames[super.facing][super.animFrame];
                if (!super.frozen) {
                    move();
                }
                break;
            case 3:
                // animFrame counts 1..6 in the attack. At frames 3 and 6, five front effects of
                // type 4 are placed around the body.
                super.animFrame++;
                if (super.animFrame % 3 == 0) {
                    EffectList.addFrontEffect(super.x - 20, super.y - 14, 4);
                    EffectList.addFrontEffect(super.x + 20, super.y - 14, 4);
                    EffectList.addFrontEffect(super.x - 20, super.y - 4, 4);
                    EffectList.addFrontEffect(super.x + 20, super.y - 4, 4);
                    EffectList.addFrontEffect(super.x, super.y + 4, 4);
                }
                byte dir;
                // For attackType 0, the shot flash (back effect 37) appears on the first attack
                // tick. Facing 3 shows it on the opposite side from the other facings, and facing
                // 1 shows no flash.
                if (this.attackType == 0) {
                    if (super.animFrame == 1) {
                        if (super.facing == 3) {
                            // Facing 3 is mirrored, so its shot starts 10 pixels to the right
                            // instead of the left.
                            dir = 10;
                        } else {
                            dir = -10;
                        }
                        if (super.facing != 1)
                            EffectList.addBackEffect(super.x + dir, super.y - 22, 37);
                    }
                }
                // When animFrame passes the row's last index (6 for these rows), the attack
                // resolves on all victims. The state then returns to 2 with animFrame 0, so the
                // row read below is entry 0.
                if (super.animFrame > this.attackFrames[super.facing].length - 1)
                {
                    if (this.attackType == 0) {

                        // Type 0 adds one back effect 11 and one fireProjectile call per victim,
                        // from the same side offset, each carrying that victim's lastDamage.
                        for (int i = 0; i < this.victims.size(); i++) {

                            Actor p = (Actor)this.victims.elementAt(i);
                            if (super.facing == 3) {
                                dir = 10;
                            }
                            else {
                                dir = -10;
                            }
                            EffectList.addBackEffect(super.x + dir, super.y - 22, 11);
                            GameCanvas.world.fireProjectile(this, p, dir, -22, super.facing, p.lastDamage, 0);
                        }
                    }
                    else if (this.attackType == 1) {

                        for (int i = 0; i < this.victims.size(); i++) {
                            Actor p = (Actor)this.victims.elementAt(i);
                            GameScreen.applyHit(this, p, 30);
                        }
                    }
                    else
                        for (int i = 0; i < this.victims.size(); i++) {

                            // Null entries are skipped. Each victim falls, gets a floating damage
                            // text 15 pixels above its drawn position, and ten type-28 back
                            // effects scattered over x-12..x+12 and y-30..y+4.
                            Actor p;
                            if ((p = (Actor)this.victims.elementAt(i)) != null) {
                                // lastDamage is read before startFall, so the shown damage is the
                                // value from before the fall.
                                int dmg = p.lastDamage;
                                p.startFall();
                                GameCanvas.world.addFloatingText("-" + dmg, 0, p.x, p.y + p.yOffset - 15, 1, -2);
                                for (int j = 0; j < 10; j++)
                                    EffectList.addBackEffect(p.x - 12 + MathUtil.abs(Actor.random.nextInt() % 25),
                                            p.y - 30 + MathUtil.abs(Actor.random.nextInt() % 35), 28);
                            }
                        }

                    super.animFrame = 0;
                    super.behaviorState = 2;
                }
                super.animState = this.attackFrames[super.facing][super.animFrame];
                break;
            case 4:
                // State 4 holds a fixed row: 7 for facing 1 and 3 otherwise.
                if (super.facing == 1)
                    super.animState = 7;
                else
                    super.animState = 3;
                break;
            case 5:
                // Unlike the walk, this state leaves the position alone. It sets row 0 and adds
                // one particle per tick until there are 15.
                super.animState = 0;
                if (this.deathParticles < 15) {
                    this.deathParticles++;
                    Random rng = new Random(System.currentTimeMillis());
                    this.particles.addElement(
                            new Effect(super.x - 12 + MathUtil.abs(rng.nextInt() % 25), super.y - 30 + MathUtil.abs(rng.nextInt() % 35), 0));
                }
                break;
            default:
                break;
        }
        // postUpdate runs after every state, including the default.
        postUpdate();
    }

    public final void attackGroup(Vector victims, byte skillStage)
    {
        this.victims = victims;
        // State 3 with animFrame 0 starts the attack. Velocity is zeroed so the monster does not
        // drift during it.
        super.behaviorState = 3;
        super.velY = 0;
        super.velX = 0;
        super.animFrame = 0;
        this.attackType = skillStage;
    }

    public final void applySpawn(MonsterSpawn spawn)
    {
        super.applySpawn(spawn);
    }
}
