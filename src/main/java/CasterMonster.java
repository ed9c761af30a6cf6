/*
 * Runs a monster whose update first advances its own particles, then ticks counters and drives a
 * state machine on behaviorState. State 0 loops the idle row and state 2 loops the attack row and
 * moves. State 3 plays the wind-up and then acts on the targets stored by attackGroup, state 4
 * holds a hit pose, and state 5, entered through applyOffset, spawns particles. When the last
 * particle finishes, the monster is flagged removed. render draws shadow, debuffs, the sprite row,
 * buffs and particles, and skips all of them while frozen.
 */
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Monster that plays a wind-up before its special attack and spawns its own particles when offset;
 * its frame tables are indexed by facing.
 */
public final class CasterMonster extends Monster
{

    /**
     * Particles spawned in state 5
     */
    private Vector particles;

    /**
     * Targets of the special attack
     */
    private Vector targets;
    /**
     * One row per facing; each entry is an animState, so facing must stay below the row count (4
     * here, 5 for idleFrames).
     */
    private byte[][] attackFrames;
    /**
     * Wind-up animStates per facing; the row length of 6 sets how many update calls state 3 lasts
     * before the attack fires.
     */
    private byte[][] windupFrames;
    /**
     * Idle loop of ten frames per facing, five of one pose followed by five of the next.
     */
    private byte[][] idleFrames;
    /**
     * Particles spawned so far in state 5; capped at 15 and set to zero only in the constructor.
     */
    private byte effectCount;
    /**
     * Mode stored by attackGroup and read only when the wind-up row completes.
     */
    private byte attackMode;

    public final void render(Graphics g)
    {
        // While frozen, the sprite, buffs and particles are all skipped; renderEffects still runs.
        if (!this.frozen)
        {
            // Without a loaded sheet for typeId, only the particles are drawn.
            if (Resources.monsterSprites[super.typeId] != null && Resources.monsterSprites[super.typeId].sprite != null)
            {
                g.drawImage(Resources.shadowImage, super.x, super.y - 5, 3);
                // Debuffs are drawn before the sprite and buffs after it, so debuffs sit behind
                // the body and buffs in front.
                if (super.debuffs != null)
                {
                    for (int i = 0; i < super.debuffs.size(); i++)
                    {
                        ((SpriteEffect) super.debuffs.elementAt(i)).draw(g, super.x, super.y);
                    }
                }
                // Row animState of the sheet is drawn; facing 3 uses transform 2, the mirrored
                // variant.
                g.drawRegion(Resources.monsterSprites[super.typeId].sprite, 0, super.animState * Resources.monsterSprites[super.typeId].frameHeight, Resources.monsterSprites[super.typeId].frameWidth, Resources.monsterSprites[super.typeId].frameHeight, super.facing == 3 ? 2 : 0, super.x, super.y, 33);
                if (super.buffs != null)
                {
                    for (int i = 0; i < super.buffs.size(); i++)
                    {
                        ((SpriteEffect) super.buffs.elementAt(i)).draw(g, super.x, super.y);
                    }
                }
            }
            CasterMonster s = this;

            // Particles are drawn last, over the body.
            int size = s.particles.size();
            for (int i = 0; i < size; i++)
            {
                Effect effect;
                if ((effect = (Effect) s.particles.elementAt(i)) != null)
                {
                    effect.draw(g);
                }
            }
        }
        super.renderEffects(g);
    }

    /**
     * Draws the portrait and the status icon.
     *
     * @param g graphic to draw
     * @param w right edge to draw at
     * @param h height
     */
    public final void drawStatus(Graphics g, int w, int h)
    {
        // The status icon sits 15 pixels left of the right edge.
        int tx = w - 15;
        try
        {
            // Returns without drawing when no sheet is loaded; any exception while drawing is
            // printed and not thrown.
            if (Resources.monsterSprites[super.typeId] == null || Resources.monsterSprites[super.typeId].sprite == null)
            {
                return;
            }
            // The portrait is the top half of frame row 0, placed left of w by the sprite's
            // offsetX.
            g.drawRegion(Resources.monsterSprites[super.typeId].sprite, 0, 0, Resources.monsterSprites[super.typeId].frameWidth, Resources.monsterSprites[super.typeId].frameHeight / 2, 0, w - Resources.monsterSprites[super.typeId].offsetX, 0, 0);
            // The icon column times 16 gives the x of a 16x16 cell in iconSheet; for example,
            // column 2 gives x 32.
            g.drawRegion(Resources.iconSheet, iconColumns[super.statusIcon] << 4, 0, 16, 16, 0, tx, 23, 20);
        }
        catch (Exception exception)
        {
            exception.printStackTrace();
        }
    }

    /**
     * Empty, so knockback has no effect on this monster.
     */
    public final void startKnockback()
    {
    }

    public final void setRecoilFrom(GameObject source)
    {
        super.setRecoilFrom(source);
    }

    /**
     * dx and dy are ignored; any offset switches to state 5, which spawns the particles.
     */
    public final void applyOffset(int dx, int dy)
    {
        super.behaviorState = 5;
    }

    /**
     * Update the monster and its particles
     */
    public final void update()
    {
        CasterMonster s = this;
        // Each particle is updated, and one that reports finished is removed from the list.
        for (int i = 0; i < s.particles.size(); i++)
        {
            Effect effect;
            if ((effect = (Effect) s.particles.elementAt(i)) != null)
            {
                effect.update();
                if (effect.finished)
                {
                    s.particles.removeElement(effect);
                    if (s.particles.size() == 0)
                    {
                        // Removal of the monster is tied to its particle list emptying, not to its
                        // own state.
                        s.removed = true;
                    }
                }
            }
        }

        // Counters tick before the state switch reads behaviorState.
        super.tickCounters();
        switch (super.behaviorState)
        {
            default:
                break;
            // Idle loop; facing indexes idleFrames directly, so it must stay below its five rows.
            case 0:
                super.animFrame++;
                if (super.animFrame > idleFrames[super.facing].length - 1)
                {
                    super.animFrame = 0;
                }
                super.animState = idleFrames[super.facing][super.animFrame];
                break;
            // Hit pose: animState 7 for facing 1, 3 for the rest, matching the wind-up frames.
            case 4: // '\004'
                if (super.facing != 1)
                {
                    super.animState = 3;
                    break;
                }
                super.animState = 7;
                break;
            // Attack loop over eight frames per row; move runs only when the monster is not
            // frozen.
            case 2:
                super.animFrame++;
                if (super.animFrame > attackFrames[super.facing].length - 1)
                {
                    super.animFrame = 0;
                }
                super.animState = attackFrames[super.facing][super.animFrame];
                if (!super.frozen)
                {
                    super.move();
                }
                break;
            case 3: // '\003'
                // Starting from animFrame 0 set by attackGroup, the values run 1 to 6; effects
                // spawn at 3 and 6, and 6 exceeds the last index 5, so the sixth update fires the
                // attack.
                super.animFrame++;
                if (super.animFrame % 3 == 0)
                {
                    // Five front effects: four at 20 pixels either side at two heights and one
                    // just below the centre.
                    EffectList.addFrontEffect(super.x - 20, super.y - 14, 30);
                    EffectList.addFrontEffect(super.x + 20, super.y - 14, 30);
                    EffectList.addFrontEffect(super.x - 20, super.y - 4, 30);
                    EffectList.addFrontEffect(super.x + 20, super.y - 4, 30);
                    EffectList.addFrontEffect(super.x, super.y + 4, 30);
                }
                if (super.animFrame > windupFrames[super.facing].length - 1)
                {
                    super.animFrame = 0;
                    // Mode 0 sends one skill effect from this monster to each target; mode 1 only
                    // falls through to the state change.
                    if (attackMode == 0)
                    {
                        for (int i = 0; i < targets.size(); i++)
                        {
                            Actor p = (Actor) targets.elementAt(i);
                            GameCanvas.world.addSkillEffect(this, p, 4, 52);
                        }

                    }
                    else if (attackMode != 1)
                    {
                        for (int i = 0; i < targets.size(); i++)
                        {
                            Actor p;
                            // Null targets are skipped in this branch but not in the mode 0 loop.
                            if ((p = (Actor) targets.elementAt(i)) != null)
                            {
                                // lastDamage is shown as the damage amount.
                                int amount = p.lastDamage;
                                p.startFall();
                                GameCanvas.world.addFloatingText("-" + amount, 0, p.x, p.y + p.yOffset - 15, 1, -2);

                                // Fifteen back effects per target, offset by remainders of random
                                // values modulo 25 and 35.
                                for (int j = 0; j < 15; j++)
                                EffectList.addBackEffect(p.x -12+ MathUtil.abs(Actor.random.nextInt()%25), p.y-30 + MathUtil.abs(Actor.random.nextInt()%35), 33);
                            }
                        }

                    }
                    // After firing, the monster returns to the attack loop of state 2.
                    super.behaviorState = 2;
                }
                // animState is set after the reset, so the firing update already shows frame 0 of
                // the row.
                super.animState = windupFrames[super.facing][super.animFrame];
                break;
            case 5:
                // Holds pose 3 and adds one particle per update until fifteen have been spawned.
                super.animState = 3;
                if (effectCount < 15)
                {
                    effectCount++;
                    Random rng = new Random(System.currentTimeMillis());
                    particles.addElement(new Effect(super.x - 12 + MathUtil.abs(rng.nextInt()%25), super.y - 30 + MathUtil.abs(rng.nextInt()%35), 0));
                }
                break;
        }
        // postUpdate runs after the state logic, once per update.
        s.postUpdate();
    }

    /**
     * Start the special attack on the given targets
     *
     * @param list targets to attack
     * @param mode 0 sends a skill effect, 1 does nothing, others deal damage
     */
    public final void attackGroup(Vector list, byte mode)
    {
        // The vector is kept by reference, so later changes by the caller are seen when the
        // wind-up ends.
        targets = list;
        super.behaviorState = 3;
        // Velocity is zeroed so the monster stands still during the wind-up.
        super.velY = 0;
        super.velX = 0;
        // Resetting animFrame makes the wind-up last the full row of six updates.
        super.animFrame = 0;
        attackMode = mode;
    }

    public final void applySpawn(MonsterSpawn spawn)
    {
        super.applySpawn(spawn);
    }

    public CasterMonster()
    {
        // Both lists start empty; an empty particle list is only checked after a removal, so a new
        // monster is not flagged removed.
        particles = new Vector();
        targets = new Vector();
        attackFrames = (new byte[][]
                {
                    {
                        1, 1, 1, 1, 2, 2, 2, 2
                    },
                    {
                        5, 5, 5, 5, 6, 6, 6, 6
                    },
                    {
                        1, 1, 1, 1, 2, 2, 2, 2
                    },
                    {
                        1, 1, 1, 1, 2, 2, 2, 2
                    }
                });
        windupFrames = (new byte[][]
                {
                    {
                        3, 3, 3, 3, 3, 3
                    },
                    {
                        7, 7, 7, 7, 7, 7
                    },
                    {
                        3, 3, 3, 3, 3, 3
                    },
                    {
                        3, 3, 3, 3, 3, 3
                    }
                });
        idleFrames = (new byte[][]
                {
                    {
                        0, 0, 0, 0, 0, 1, 1, 1, 1, 1
                    },
                    {
                        5, 5, 5, 5, 5, 6, 6, 6, 6, 6
                    },
                    {
                        0, 0, 0, 0, 0, 1, 1, 1, 1, 1
                    },
                    {
                        0, 0, 0, 0, 0, 1, 1, 1, 1, 1
                    },
                    {
                        0, 0, 0, 0, 0, 1, 1, 1, 1, 1
                    }
                });
        effectCount = 0;
    }
}
