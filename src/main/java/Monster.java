/*
 * Runs a monster through a tick-driven state machine kept in behaviorState. update() first makes
 * sure the template in Resources.monsterSprites is present and asks for it again when it is
 * missing. It then applies any health change that setHealth delayed and picks the work for the
 * current state: idle wandering, walking, chasing, returning home, attacking, a hit-zero
 * animation, a knockback flight, or waiting to respawn. applySpawn fills in the position, hit
 * points and template; until it runs, update keeps asking the world service for the monster's
 * details every 15 seconds. Subclasses that replace update() call tickCounters at the start and
 * postUpdate at the end.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public class Monster extends Actor
{

    /**
     * When true, knockback flights and the hop leave the position unchanged, and applySpawn places
     * the monster directly on the spawn point instead of setting destX/destY.
     */
    public boolean fixed;
    /**
     * Chased in state 6; if it is null when the chase step runs, the monster drops back to idle.
     */
    public Actor target;
    /**
     * Indexed [template kind][facing][animState] to give a sprite frame; kind 4 maps
     * every frame to 0.
     */
    public static final byte frameTable[][][] = { {
        {
            0, 1, 2, 3
        }, {
            4, 5, 6, 7
        }, {
            8, 9, 10, 11
        }, {
            12, 13, 14, 15
        }
    }, {
        {
            0, 1, 2, 3
        }, {
            4, 5, 6, 7
        }, {
            0, 1, 2, 3
        }, {
            4, 5, 6, 7
        }
    }, {
        {
            0, 1, 2, 3
        }, {
            0, 1, 2, 3
        }, {
            0, 1, 2, 3
        }, {
            0, 1, 2, 3
        }
    }, {
        {
            0, 1, 2, 3
        }, {
            4, 5, 6, 7
        }, {
            0, 1, 2, 3
        }, {
            4, 5, 6, 7
        }
    }, {
        new byte[4], new byte[4], new byte[4], new byte[4]
    }
    };
    /**
     * Behavior whose onTick runs on each tick of state 3; attack always replaces it, attackGroup
     * only for typeId 90.
     */
    public UnitBehavior action;
    public Actor attackTarget;
    /**
     * -1 means no leader; a follower moves toward destX/destY instead of wandering.
     */
    public int leaderIndex;
    /**
     * Follower destination set by moveTo; applySpawn writes the spawn point here for a non-fixed
     * monster, and a respawn resets it to home.
     */
    public short destX;
    public short destY;
    /**
     * Per-state tick counter: it cycles 0..6 while walking, ends state 3 after 6, and ends states
     * 4 and 5 after 7.
     */
    public short animFrame;
    /**
     * Push per tick in state 5, halved after each step by integer division; knockBack(20, 0) moves
     * x by 20, 10, 5, 2, 1, which is 38 pixels in all.
     */
    public short velX;
    public short velY;
    /**
     * Index into Resources.monsterSprites, which supplies the sprite, the speed and the attack
     * range.
     */
    public short typeId;
    /**
     * No template request is sent again before this millisecond time; each request pushes it 10
     * seconds ahead.
     */
    long retryTime;
    /**
     * Set on every tick of state 5; if it is still set after landTime and the monster is not dead,
     * the update tail kills it.
     */
    public boolean airborne;
    /**
     * Added to the target position while chasing; applySpawn picks it from the first five entries
     * of its offsets table.
     */
    int offsetX;
    int offsetY;
    byte iconColumns[];
    /**
     * Becomes true the first time the template is found, so the stats are copied from it only
     * once.
     */
    boolean spriteLoaded;
    /**
     * Seconds, not milliseconds: it is compared with currentTimeMillis / 1000.
     */
    long landTime;
    /**
     * Millisecond time at which state 8 respawns the monster.
     */
    long respawnTime;
    /**
     * Idle ticks counted until they exceed idleLimit, which is drawn from randomRange(10, 20) each
     * time the monster goes idle.
     */
    int idleTicks;
    int idleLimit;
    /**
     * -100 means no direction stored yet; otherwise this is the facing at the last stop, which the
     * next idle pick avoids repeating.
     */
    short lastDir;
    /**
     * Per-tick wander step chosen in the idle state and applied by move(); a stop resets both axes
     * to 0.
     */
    byte dirX;
    byte dirY;
    /**
     * Half the side of the square wander box around homeX/homeY.
     */
    public short wanderRange;
    public boolean configured;
    /**
     * Despite its name, this holds the time of the last monster-details request, which update
     * repeats every 15 seconds until configured is set.
     */
    public long lastMoveTime;
    /**
     * Chase stops stepping once the target is within this many pixels on both axes; applySpawn
     * sets it to a value from 6 to 15.
     */
    int reachRange;
    public int damage;
    public int bonusCount;
    /**
     * Set when a thrown flight ends or an airborne monster times out; cleared at respawn.
     */
    public boolean dead;
    /**
     * Milliseconds from death to respawn; -1 means the monster never respawns.
     */
    public int respawnDelay;
    /**
     * Attack reach, copied from the template's attackRange.
     */
    public short hitRange;
    /**
     * Centre of the wander box and the respawn point.
     */
    public short homeX;
    public short homeY;
    /**
     * Cleared by update() once the clock passes invulnerableUntil.
     */
    public boolean invulnerable;
    /**
     * Millisecond time compared with currentTimeMillis by update().
     */
    public long invulnerableUntil;
    /**
     * Extra y offset of the body when drawn.
     */
    public int bounceOffset;
    /**
     * Set to 100 by the multi-part monsters when a spawn is applied.
     */
    public int hpPercent;
    /**
     * Rises to 10 while the monster has hit points and falls back to 0 once it has none; the
     * portrait of a multi-part monster shows only while it is not 0.
     */
    public int fadeLevel;

    /**
     * Starts idle with a random facing from 0 to 3 and a random idle limit, so that freshly made
     * monsters do not all turn at once.
     */
    public Monster()
    {
        fixed = false;
        leaderIndex = -1;
        airborne = false;
        // Icon column per statusIcon value, used by drawStatus as a 16-pixel step across the icon
        // sheet.
        iconColumns = (new byte[] {
            1, 4, 0, 2, 3
        });
        spriteLoaded = false;
        lastDir = -100;
        wanderRange = 60;
        configured = false;
        // Starting the clock now delays the first monster-details request by 15 seconds.
        lastMoveTime = System.currentTimeMillis();
        damage = 0;
        bonusCount = 0;
        facing = (short)(byte)Actor.random.nextInt(4);
        idleLimit = GameCanvas.randomRange(10, 20);
        behaviorState = 0;
        idleTicks = 0;
        velY = 0;
        velX = 0;
        animFrame = 0;
    }

    /**
     * Returns an empty string while the template table or the monster's entry is absent.
     */
    public final String getName()
    {
        if(Resources.monsterSprites == null)
            return "";
        else
            return Resources.monsterSprites[typeId] != null ? Resources.monsterSprites[typeId].name : "";
    }

    /**
     * If the slot is empty, a BossTemplate placeholder fills it and a request is sent; because the
     * slot is then non-null, the next update treats the template as present and copies the
     * placeholder's speed and range.
     */
    public final void setType(short id)
    {
        typeId = id;
        if(Resources.monsterSprites != null && Resources.monsterSprites[id] == null)
        {
            Resources.monsterSprites[id] = new BossTemplate();
            PacketSender.getInstance().sendTemplateRequest(0, typeId);
        }
        retryTime = System.currentTimeMillis() + 10000L;
    }

    /**
     * A monster in state 5 stays in its flight; every other state switches to walking back home.
     */
    public final void returnHome()
    {
        target = null;
        if(behaviorState != 5)
            behaviorState = 7;
    }

    /**
     * Switches to state 6, the chase, which steps toward the target plus offsetX/offsetY.
     */
    public final void setTarget(Actor newTarget)
    {
        target = newTarget;
        behaviorState = 6;
    }

    public final void onSelect()
    {
    }

    /**
     * Draws only inside the camera rectangle, which has 30 extra pixels below the screen, and
     * never in state 8 or with no hit points. While frozen, the body, effects and buffs are
     * skipped, but status markers and Actor.render still draw.
     */
    public void render(Graphics g)
    {
        if(x >= GameScreen.cameraX && x <= GameScreen.cameraX + GameCanvas.screenWidth && y >= GameScreen.cameraY && y <= GameScreen.cameraY + GameCanvas.screenHeight + 30 && behaviorState != 8 && hitPoints > 0)
        {
            drawStatuses(g, x, y, false);
            if(!frozen)
            {
                // Any hop in progress forces the fourth animation column.
                if(knockbackVelocity != 0)
                    animState = 3;
                if(Resources.monsterSprites[typeId] != null)
                {
                    // Frame lookup by kind, facing and animState; for example kind 0, facing 2 and
                    // animState 1 give frame 9.
                    byte index = frameTable[Resources.monsterSprites[typeId].kind][facing][animState];
                    byte offX = 0;
                    byte offY = 0;
                    // Shadow offsets are read only once the sprite image is loaded; until then the
                    // shadow sits at x, y.
                    if(Resources.monsterSprites[typeId].sprite != null)
                    {
                        offX = Resources.monsterSprites[typeId].shadowOffsetX;
                        offY = Resources.monsterSprites[typeId].shadowOffsetY;
                    }
                    if(debuffs != null)
                    {
                        for(int i = 0; i < debuffs.size(); i++)
                            ((SpriteEffect)debuffs.elementAt(i)).draw(g, x, y);

                    }
                    g.drawImage(Resources.shadowImage, x + offX, y + offY, 3);
                    // knockbackVelocity is negative during a hop, so adding it to y lifts the body
                    // while the shadow stays put.
                    Resources.monsterSprites[typeId].draw(g, x + shakeX, y + shakeY + bounceOffset + knockbackVelocity, 0, 0, index);
                }
                for(int i = 0; i < effects.size(); i++)
                    ((Effect)effects.elementAt(i)).draw(g);

                if(buffs != null)
                {
                    for(int i = 0; i < buffs.size(); i++)
                        ((SpriteEffect)buffs.elementAt(i)).draw(g, x, y);

                }
            }
            drawStatusesBack(g, x, y, false);
            super.render(g);
        }
    }

    /**
     * Draws the facing-0 frame in a status slot, then the icon chosen by statusIcon; statusIcon 1
     * maps to column 4, source x 64. Any exception, such as a missing template or image, just ends
     * the drawing.
     */
    public void drawStatus(Graphics g, int x, int y)
    {
        if(knockbackVelocity != 0)
            animState = 3;
        try
        {
            byte index = frameTable[Resources.monsterSprites[typeId].kind][0][animState];
            g.drawRegion(Resources.monsterSprites[typeId].sprite, 0, index * Resources.monsterSprites[typeId].frameHeight, Resources.monsterSprites[typeId].frameWidth, Resources.monsterSprites[typeId].frameHeight, 0, x - Resources.monsterSprites[typeId].offsetX, 0, 0);
            g.drawRegion(Resources.iconSheet, iconColumns[statusIcon] << 4, 0, 16, 16, 0, x - 15, 23, 20);
        }
        catch(Exception _ex) { }
    }

    public final void updateEffects()
    {
        for(int i = 0; i < effects.size(); i++)
        {
            Effect effect;
            (effect = (Effect)effects.elementAt(i)).update();
            if(effect.finished)
            {
                // The index steps back after removal, so the next effect is not skipped.
                effects.removeElementAt(i);
                i--;
            } else
            {
                // Effects that report themselves active are placed 12 pixels above the monster's
                // y.
                int y = effect.isActiveEffect() ? this.y - 12 : (int)this.y;
                effect.setPosition(x, y);
            }
        }

    }

    /**
     * Starts the state-5 flight with the given push; a monster already airborne dies at once with
     * an effect.
     */
    public void knockBack(int dx, int dy)
    {
        behaviorState = 5;
        animFrame = 0;
        velX = (short)dx;
        velY = (short)dy;
        if(airborne)
        {
            GameCanvas.world.showEffect(x, y);
            dead = true;
        }
    }

    /**
     * The timed bleed: bleedDamage every bleedInterval seconds, and a pending reset that empties
     * the hit points and hands the push to applyOffset.
     */
    public void updateCooldowns()
    {
        updateBleed();
    }

    /**
     * Actor.update steps the hop; a fixed monster does not hop, whatever started it (a recoil, a
     * fall or a kill sets the hop as well as startKnockback).
     */
    public void updateKnockback()
    {
        if(fixed)
        {
            knockbackVelocity = 0;
            knockbackAccel = 0;
        }
    }

    /**
     * Start of the update of the monsters that replace update(): the same steps as Monster.update
     * and Actor.update run (bleed, buffs, effects, knockback hop, recoil shake, the 20-tick health
     * countdown of setHealth), then the portrait fade.
     */
    public final void tickCounters()
    {
        updateCooldowns();
        updateBuffs();
        updateEffects();
        // Hop step: after startKnockback's -3 and -5 the velocity runs -8, -12, -15, -17, -18,
        // -18, -17, -15, -12, -8, -3, then would go positive and is clamped to 0, which is 12
        // ticks.
        if(knockbackVelocity < 0)
        {
            knockbackVelocity += knockbackAccel;
            knockbackAccel++;
            if(knockbackVelocity > 0)
                knockbackVelocity = 0;
        }
        updateKnockback();
        // Recoil adds to the shake each tick while it decays by 1 toward zero.
        shakeX += recoilX;
        shakeY += recoilY;
        if(recoilX > 0)
            recoilX--;
        if(recoilX < 0)
            recoilX++;
        if(recoilY > 0)
            recoilY--;
        if(recoilY < 0)
            recoilY++;
        // Once the recoil is spent the shake halves each tick down to 0.
        if(recoilX == 0 && recoilY == 0)
        {
            if(shakeX > 1)
                shakeX >>= 1;
            else
                shakeX = 0;
            if(shakeY > 1)
                shakeY >>= 1;
            else
                shakeY = 0;
        }
        // Applies the health that setHealth set 20 ticks earlier, but only downward: with 50 hit
        // points, setHealth(30) gives 30, while setHealth(80) leaves 50. A negative value becomes
        // 0, which starts state 4.
        if(stateTime > 0)
        {
            stateTime--;
            if(stateTime == 0)
            {
                if(state < 0)
                    state = 0;
                if(hitPoints > state || state == 0)
                    hitPoints = state;
                if(hitPoints == 0)
                    behaviorState = 4;
            }
        }
        // Moves at most one step per tick, so a full fade in either direction takes 10 ticks.
        if(hitPoints > 0)
        {
            if(fadeLevel < 10)
                fadeLevel++;
        } else
        if(fadeLevel > 0)
            fadeLevel--;
    }

    /**
     * End of the update of the monsters that replace update(): the same tail as Monster.update.
     */
    public final void postUpdate()
    {
        // An airborne monster that has not landed within about 3 seconds is dropped.
        if(airborne && landTime - System.currentTimeMillis() / 1000L <= 0L && !dead)
        {
            GameCanvas.world.showEffect(x, y);
            dead = true;
            active = false;
        }
        // A monster with no hit points is dropped from the world's selection.
        if(hitPoints <= 0 && GameCanvas.world.selected != null && GameCanvas.world.selected == this)
            GameCanvas.world.selected = null;
    }

    /**
     * The order matters: the template and flags come first, then buffs, effects and Actor.update,
     * then the delayed health, and the hop is cleared after Actor.update has stepped it.
     */
    public void update()
    {
        updateCooldowns();
        // Refreshed from the template every tick, so a changed moveSpeed takes effect on the next
        // update.
        moveStep = (short)Resources.monsterSprites[typeId].moveSpeed;
        // respawnDelay -1 keeps a dead monster out of state 8, so it never respawns.
        if((dead || hitPoints <= 0) && respawnDelay != -1 && behaviorState != 8)
            behaviorState = 8;
        // keep asking for the monster's details until they have been applied
        if(!configured && System.currentTimeMillis() - lastMoveTime > 15000L)
        {
            lastMoveTime = System.currentTimeMillis();
            GameCanvas.world.service.sendMonsterDetailsRequest(id);
        }
        if(Resources.monsterSprites != null)
            if(Resources.monsterSprites[typeId] == null)
            {
                if(!spriteLoaded && System.currentTimeMillis() > retryTime)
                {
                    spriteLoaded = false;
                    PacketSender.getInstance().sendTemplateRequest(0, typeId);
                    retryTime = System.currentTimeMillis() + 10000L;
                }
            } else
            if(!spriteLoaded)
            {
                // setType runs again here only to push retryTime; the template now exists, so it
                // sends no request.
                setType(typeId);
                spriteLoaded = true;
                moveStep = (short)Resources.monsterSprites[typeId].moveSpeed;
                hitRange = (short)Resources.monsterSprites[typeId].attackRange;
                if(Resources.monsterSprites[typeId].sprite == null)
                    Resources.monsterSprites[typeId].requestLoad();
            }
        if(invulnerable && System.currentTimeMillis() > invulnerableUntil)
            invulnerable = false;
        updateBuffs();
        updateEffects();
        // Actor.update runs between the effects and the delayed-health countdown.
        super.update();
        if(stateTime > 0)
        {
            stateTime--;
            if(stateTime == 0)
            {
                if(state < 0)
                    state = 0;
                if(hitPoints > state || state == 0)
                    hitPoints = state;
                if(hitPoints == 0)
                    behaviorState = 4;
            }
        }
        // Placed after Actor.update so that a fixed monster's hop velocity is zeroed on the same
        // tick.
        updateKnockback();
        switch(behaviorState)
        {
        case 0: // '\0'
            // idle: after a while pick a new direction within the wander area
            animState = 0;
            idleTicks++;
            // Only monsters without a leader wander on their own; followers wait for moveTo.
            if(idleTicks > idleLimit && leaderIndex == -1)
            {
                // Edges of the wander box, used here only to turn back near them.
                short left = (short)(homeX - (int)wanderRange);
                short right = (short)(homeX + (int)wanderRange);
                short up = (short)(homeY - (int)wanderRange);
                short down = (short)(homeY + (int)wanderRange);
                byte dir = (byte)Actor.random.nextInt(4);
                // Repeating the last stop direction swaps it for its opposite: 2 and 3 swap, as do
                // 0 and 1.
                if(lastDir != -100 && lastDir == dir)
                    if(dir == 2)
                        dir = 3;
                    else
                    if(dir == 3)
                        dir = 2;
                    else
                    if(dir == 1)
                        dir = 0;
                    else
                    if(dir == 0)
                        dir = 1;
                // Direction 2 steps toward smaller x, 3 toward larger x, 1 toward smaller y and 0
                // toward larger y. Within 32 pixels of an edge the pick reverses: with homeX 100
                // and range 60 the left edge is 40, so at x 60 a pick of 2 becomes 3.
                if(dir == 2)
                {
                    dirX = (byte)(0 - moveStep);
                    dirY = 0;
                    if(Math.abs(x - left) < 32)
                    {
                        dir = 3;
                        dirX = (byte)moveStep;
                    }
                } else
                if(dir == 3)
                {
                    dirX = (byte)moveStep;
                    dirY = 0;
                    if(Math.abs(x - right) < 32)
                    {
                        dir = 2;
                        dirX = (byte)(0 - moveStep);
                    }
                } else
                if(dir == 1)
                {
                    dirX = 0;
                    dirY = (byte)(0 - moveStep);
                    if(Math.abs(y - up) < 32)
                    {
                        dir = 0;
                        dirY = (byte)moveStep;
                    }
                } else
                if(dir == 0)
                {
                    dirX = 0;
                    dirY = (byte)moveStep;
                    if(Math.abs(y - down) < 32)
                    {
                        dir = 1;
                        dirY = (byte)(0 - moveStep);
                    }
                }
                // The chosen direction is stored in facing, which both selects the sprite row and
                // is checked by move().
                facing = (short)dir;
                // State 2 walks by the dirX/dirY chosen here until move() stops it.
                behaviorState = 2;
                idleTicks = 0;
            }
            break;

        case 6: // '\006'
        case 7: // '\007'
        case 2: // '\002'
            // The walk cycle shows column 0 on frames 0 to 2 and column 1 on frames 3 to 6.
            animFrame++;
            if(animFrame > 6)
                animFrame = 0;
            if(animFrame > 2)
                animState = 1;
            else
                animState = 0;
            if(canMove())
            {
                // Priority: followers, then returning home, then wandering, and only then the
                // chase.
                if(leaderIndex > -1)
                {
                    move();
                    break;
                }
                if(behaviorState == 7)
                {
                    moveTowards(homeX, homeY);
                    break;
                }
                if(behaviorState == 2)
                {
                    move();
                    break;
                }
                if(target == null)
                {
                    velY = 0;
                    velX = 0;
                    animFrame = 0;
                    behaviorState = 0;
                    idleLimit = GameCanvas.randomRange(10, 20);
                    dirY = 0;
                    dirX = 0;
                    lastDir = facing;
                    break;
                }
                // Inside reachRange the monster holds still but stays in the chase state, so it
                // resumes once the target moves off.
                if(target != null && Math.abs(x - target.x) <= reachRange && Math.abs(y - target.y) <= reachRange)
                {
                    dirY = 0;
                    dirX = 0;
                    break;
                }
                // The chase aims at a point offset from the target, so monsters with different
                // offsets spread around it.
                moveTowards(target.x + offsetX, target.y + offsetY);
            }
            break;

        // onTick runs on frames 1 to 6; on the seventh tick the monster switches to state 2 and
        // walks with its last dirX/dirY.
        case 3: // '\003'
            animState = 2;
            animFrame++;
            if(animFrame > 6)
            {
                animFrame = 0;
                behaviorState = 2;
                break;
            }
            if(action != null)
                action.onTick(this);
            break;

        // After 8 ticks it goes to idle; with no hit points, the next update moves it on to state
        // 8 unless respawnDelay is -1.
        case 4: // '\004'
            animState = 3;
            animFrame++;
            if(animFrame == 5)
                GameCanvas.world.showEffect(x, y);
            if(animFrame > 7)
            {
                animFrame = 0;
                behaviorState = 0;
            }
            break;

        // The landing time is renewed 3 seconds ahead on every flight tick, so the airborne
        // timeout cannot fire mid-flight.
        case 5: // '\005'
            animState = 3;
            animFrame++;
            if(!fixed)
            {
                x += velX;
                y += velY;
            }
            velX /= 2;
            velY /= 2;
            // The respawn time is set here, at frame 5 of the flight, counted from this moment.
            if(animFrame == 5)
            {
                GameCanvas.world.showEffect(x, y);
                respawnTime = System.currentTimeMillis() + (long)respawnDelay;
            }
            airborne = true;
            landTime = System.currentTimeMillis() / 1000L + 3L;
            if(animFrame > 7)
            {
                // After frame 7 the monster is dead, and the next update sends it to state 8
                // unless respawnDelay is -1.
                airborne = false;
                dead = true;
            }
            break;

        case 8: // '\b'
            // dead: respawn at home once the delay has passed
            if(GameCanvas.world.selected != null && GameCanvas.world.selected == this && GameCanvas.world.player.behaviorState == 0)
                GameCanvas.world.selected = null;
            // respawnTime is set only at frame 5 of state 5 and after each respawn, so a monster
            // that reaches this state another way uses whatever time was stored last.
            if(respawnTime - System.currentTimeMillis() < 0L)
            {
                dead = false;
                airborne = false;
                facing = (short)(byte)Actor.random.nextInt(4);
                idleLimit = GameCanvas.randomRange(10, 20);
                behaviorState = 0;
                idleTicks = 0;
                velY = 0;
                velX = 0;
                animFrame = 0;
                // Both the position and the follower destination snap back to home.
                x = destX = homeX;
                y = destY = homeY;
                // applySpawn sets maxHitPoints from the spawn's maxHitPoints.
                hitPoints = maxHitPoints;
                GameCanvas.world.showEffect(x, y);
                // Pushed a full delay ahead so that the same respawn does not fire again straight
                // away.
                respawnTime = System.currentTimeMillis() + (long)respawnDelay;
            }
            break;
        }
        // The same airborne timeout and deselection as postUpdate.
        if(airborne && landTime - System.currentTimeMillis() / 1000L <= 0L && !dead)
        {
            GameCanvas.world.showEffect(x, y);
            dead = true;
            active = false;
        }
        if(hitPoints <= 0 && GameCanvas.world.selected != null && GameCanvas.world.selected == this)
            GameCanvas.world.selected = null;
    }

    /**
     * Steps one axis per call by moveStep pixels, x first, then y, so paths are L-shaped.
     */
    public final void moveTowards(int toX, int toY)
    {
        // Kind 4 never moves; any move request just returns it to idle.
        if(Resources.monsterSprites[typeId].kind == 4)
        {
            velY = 0;
            velX = 0;
            animFrame = 0;
            behaviorState = 0;
        } else
        {
            boolean xReached = false;
            boolean yReached = false;
            int dx = Math.abs(x - toX);
            int dy = Math.abs(y - toY);
            // x snaps when within moveStep but y only when strictly less; with moveStep 0 the y
            // target is never reached by snapping.
            if(dx <= moveStep)
            {
                x = (short)toX;
                xReached = true;
            }
            if(dy < moveStep)
            {
                y = (short)toY;
                yReached = true;
            }
            // Reaching both axes stops the monster and resets its wander bookkeeping, as move()
            // does on a stop.
            if(xReached && yReached)
            {
                velY = 0;
                velX = 0;
                animFrame = 0;
                behaviorState = 0;
                idleLimit = GameCanvas.randomRange(10, 20);
                dirY = 0;
                dirX = 0;
                lastDir = facing;
            } else
            if(x < toX)
            {
                x += moveStep;
                facing = 3;
            } else
            if(x > toX)
            {
                x -= moveStep;
                facing = 2;
            } else
            if(y > toY)
            {
                y -= moveStep;
                facing = 1;
            } else
            if(y < toY)
            {
                facing = 0;
                y += moveStep;
            }
        }
    }

    /**
     * Followers head for destX/destY; others keep the dirX/dirY step chosen when idle.
     */
    public void move()
    {
        // Kind 4 never moves; a move request just returns it to idle.
        if(Resources.monsterSprites[typeId].kind == 4)
        {
            velY = 0;
            velX = 0;
            animFrame = 0;
            behaviorState = 0;
        } else
        if(leaderIndex != -1)
        {
            boolean reachedX = false;
            boolean reachedY = false;
            int dxToTarget = Math.abs(x - destX);
            int dyToTarget = Math.abs(y - destY);
            if(dxToTarget <= moveStep)
            {
                x = destX;
                reachedX = true;
            }
            if(dyToTarget < moveStep)
            {
                y = destY;
                reachedY = true;
            }
            if(reachedX && reachedY)
            {
                velY = 0;
                velX = 0;
                animFrame = 0;
                behaviorState = 0;
            } else
            if(x < destX)
            {
                x += moveStep;
                facing = 3;
            } else
            if(x > destX)
            {
                x -= moveStep;
                facing = 2;
            } else
            if(y > destY)
            {
                y -= moveStep;
                facing = 1;
            } else
            if(y < destY)
            {
                facing = 0;
                y += moveStep;
            }
        } else
        {
            // The box is shrunk by one step: with home 100, range 60 and step 4, x may stay
            // between 44 and 156.
            short minX = (short)(homeX - (int)wanderRange + moveStep);
            short maxX = (short)(homeX + (int)wanderRange - moveStep);
            short minY = (short)(homeY - (int)wanderRange + moveStep);
            short maxY = (short)(homeY + (int)wanderRange - moveStep);
            int leftX = x - moveStep;
            int rightX = x + moveStep;
            int upY = y - moveStep;
            int downY = y + moveStep;
            // A roll of 5 out of 50 gives a 1-in-50 chance each tick of stopping for no other
            // reason.
            int roll = Actor.random.nextInt(50);
            // stop at the edge of the wander area, at a blocked tile, or at random
            if(x >= maxX && facing == 3 || x <= minX && facing == 2 || y <= minY && facing == 1 || y >= maxY && facing == 0 || TileMap.isBlocked(leftX, y, 2) && facing == 2 || TileMap.isBlocked(rightX, y, 2) && facing == 3 || TileMap.isBlocked(x, upY, 2) && facing == 1 || TileMap.isBlocked(x, downY, 2) && facing == 0 || roll == 5)
            {
                velY = 0;
                velX = 0;
                animFrame = 0;
                behaviorState = 0;
                idleLimit = GameCanvas.randomRange(10, 20);
                dirY = 0;
                dirX = 0;
                lastDir = facing;
            }
            // On a stop tick dirX/dirY have just been zeroed, so this adds nothing.
            x += dirX;
            y += dirY;
        }
    }

    /**
     * Only followers respond. For kinds other than 4, destY is jittered by -4 plus nextInt() % 8,
     * which gives -11 to +3, so targetY 100 becomes 89 to 103.
     */
    public void moveTo(short targetX, short targetY)
    {
        if(leaderIndex > -1)
        {
            // Already on the spot and not attacking means the monster just goes idle.
            if(behaviorState != 3 && x == targetX && y == targetY)
            {
                behaviorState = 0;
                return;
            }
            destX = targetX;
            if(Resources.monsterSprites[typeId].kind == 4)
                destY = targetY;
            else
                destY = (short)((targetY - 4) + GameCanvas.random.nextInt() % 8);
            // An attack in progress is not cut short by a move order.
            if(behaviorState != 3)
                behaviorState = 2;
            if(behaviorState != 3 && x == destX && y == destY)
            {
                behaviorState = 0;
                return;
            }
        }
    }

    /**
     * Must run before the monster is configured. It sets the respawn delay, the chase offsets, the
     * position or destination, the hit points, the template stats and the maximum hit points.
     */
    public void applySpawn(MonsterSpawn spawn)
    {
        respawnDelay = spawn.respawnDelay;
        int offsets[] = {
            16, 32, 48, -16, -32, -48
        };
        // nextInt(length - 1) draws indexes 0 to 4, so the offset is one of 16, 32, 48, -16 or
        // -32.
        offsetX = offsets[Actor.random.nextInt(offsets.length - 1)];
        offsetY = offsets[Actor.random.nextInt(offsets.length - 1)];
        if(fixed)
        {
            x = spawn.x;
            y = spawn.y;
        } else
        {
            destX = spawn.x;
            destY = spawn.y;
        }
        reachRange = Actor.random.nextInt(10) + 6;
        // Setting state to the same value keeps a later delayed-health comparison starting from
        // the spawn's hit points.
        state = hitPoints = spawn.hitPoints;
        statusIcon = spawn.kind;
        behaviorState = 0;
        animFrame = 0;
        velX = 0;
        velY = 0;
        typeId = spawn.templateId;
        // The stats are copied only when the template is already loaded; otherwise update copies
        // them once it arrives.
        if(Resources.monsterSprites != null && Resources.monsterSprites[typeId] != null)
        {
            moveStep = (short)Resources.monsterSprites[typeId].moveSpeed;
            hitRange = (short)Resources.monsterSprites[typeId].attackRange;
            if(Resources.monsterSprites[typeId].sprite == null)
                Resources.monsterSprites[typeId].requestLoad();
        }
        direction = (byte)spawn.direction;
        maxHitPoints = spawn.maxHitPoints;
        configured = true;
    }

    public final void startAttack()
    {
        behaviorState = 3;
        velY = 0;
        velX = 0;
        animFrame = 0;
    }

    /**
     * Starts state 3 with a fresh behavior from BehaviorFactory.createBehavior(8, 4); the amount
     * goes to damage and the victim to attackTarget.
     */
    public final void attack(Actor victim, int amount, byte actionType, byte targetCount)
    {
        behaviorState = 3;
        velY = 0;
        velX = 0;
        animFrame = 0;
        damage = amount;
        attackTarget = victim;
        action = BehaviorFactory.createBehavior(8, 4);
    }

    /**
     * Every monster enters state 3, but only typeId 90 gets a new multi-target behavior; the
     * others keep their previous action.
     */
    public void attackGroup(Vector targets, byte stage)
    {
        behaviorState = 3;
        velY = 0;
        velX = 0;
        animFrame = 0;
        if(typeId == 90)
        {
            action = BehaviorFactory.createMultiTarget();
            action.setTargets(targets);
        }
    }

    /**
     * The -3 and -5 start values produce the 12-tick hop traced in tickCounters; a fixed monster
     * does not hop.
     */
    public void startKnockback()
    {
        if(!fixed)
        {
            knockbackVelocity = -3;
            knockbackAccel = -5;
        }
    }

    /**
     * Applied immediately and without a floor, so hit points can go negative, which update treats
     * like zero.
     */
    public final void takeDamage(int hpChange)
    {
        hitPoints -= hpChange;
    }

    /**
     * Takes effect after a 20-tick countdown, and only if it lowers the hit points or sets them to
     * zero.
     */
    public void setHealth(int newHitPoints)
    {
        state = newHitPoints;
        stateTime = 20;
    }

    public final boolean isMonster()
    {
        return true;
    }

    public final boolean isFixed()
    {
        return fixed;
    }
}
