/*
 * A companion actor that trails its owner through a per-tick state machine in update. It wanders
 * near the owner, follows a trail of the owner's recorded positions, runs back when left far
 * behind, rests, approaches the player, or chases and strikes targets handed over by
 * setAttackTargets. Movement goes through updateFacing and moveTowardGoal, which step toward
 * goalX/goalY and set facing, verticalFacing and flip for render. render finds the sprite data in
 * spriteTable by typeId and draws a shadow, then the frame picked by animIndex. Both update and
 * render swallow any exception and skip the rest of that call.
 */
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class Pet extends Actor {
    /**
     * Set to 1 while a wander step is under way in state 0 and to 0 while standing between steps.
     * States 1 and 4 also set it to 1.
     */
    private byte wandering;
    private byte lastState;
    /**
     * Where the last trail point was recorded. A new point is added once the owner is more than 40
     * from it.
     */
    private int lastX;
    private int lastY;
    private int targetX;
    private int waitTicks;
    private int targetY;
    /**
     * Counts ticks since the last wander start or stop. A walk is cut off once this passes
     * moveLimit, and a new walk may start once it passes half of moveLimit.
     */
    private int moveTimer;
    private int moveLimit;
    private int stepX;
    private int stepY;
    /**
     * The end of each update resets homeX/homeY and targetX/targetY to the owner's position. So
     * the next tick's decisions compare against where the owner stood at that point.
     */
    private int homeX;
    private int homeY;
    /**
     * Radius around home that a wander step may not leave. Twice this radius is the gap that sends
     * the pet back to its owner.
     */
    private int sightRange;
    /**
     * Swings between -48 and 42 in steps of swayStep while the owner's move mode is 0 or 1.
     */
    private int swayOffset;
    private int swayStep = 6;
    private int moveSpeed;
    private int typeId;
    private short chaseRange;
    /**
     * Passed to drawFrame. It rises while chasing or striking, but only when isDown holds, and
     * falls by 3 on each tick the pet is not engaged.
     */
    private short anger;
    private short attackPower;
    private byte animFrame;
    private byte animState;
    /**
     * Owner positions recorded in state 1. The head of the list is the current goal, and it is
     * dropped once the pet is within 10 of it.
     */
    private Vector pathPoints = new Vector();
    private Vector targets = new Vector();
    private Actor owner;
    /**
     * Set once the pet is within striking range or has no targets. While set in state 2, render
     * and update use frame table 3.
     */
    private boolean engaged;
    private byte verticalFacing = 0;
    private byte flip = 0;
    private byte animIndex;
    /**
     * Sprite data keyed by the decimal string of typeId. With no entry, render draws nothing and
     * update leaves animIndex unchanged.
     */
    public static Hashtable spriteTable;
    private int goalX;
    private int goalY;
    private int idleCounter;

    static {
        byte[] directionOrder = {2, 1, 0, 2, 0, 1};
        spriteTable = new Hashtable();
    }

    public Pet(Actor owner, int typeId) {
        this.typeId = typeId;
        this.owner = owner;
        this.homeX = owner.x;
        this.homeY = owner.y;
        this.x = owner.x;
        this.y = owner.y;
        this.lastX = owner.x;
        this.lastY = owner.y;
        this.sightRange = 48;
        this.facing = 0;
        this.moveSpeed = 4;
        // Set to one less than the owner's move step; moveTowardGoal moves by this amount.
        this.moveStep = (short) (owner.getMoveStep() - 1);
        this.behaviorState = 0;
        this.wandering = 0;
        this.animState = 0;
        this.chaseRange = 30;
        // Each pet gets its own wander time limit of between 200 and 250 ticks.
        this.moveLimit = GameCanvas.randomRange(200, 250);
        this.type = 12;
        this.group = owner.group;
    }

    public final void render(Graphics g) {
        try {
            EffectData morph;
            ImageEntry spriteImage;
            // A pet with no sprite data in spriteTable is not drawn.
            if ((morph = (EffectData) spriteTable.get("" + typeId)) == null)
                return;
            if (morph == null) return;
            byte frameState = animState;
            // Table 3 is used while striking in state 2, the same choice update makes when it
            // advances animIndex.
            if (behaviorState == 2 && engaged) frameState = 3;
            byte[] frame = morph.getFrameBytes(morph.getValue(animIndex, frameState, verticalFacing));
            isDown();
            // The frame's first two bytes offset the shadow from the pet's position.
            int frameX = x + frame[0];
            int frameY = y + frame[1];
            g.drawImage(Resources.shadowImage, frameX, frameY, 0);
            // The size is taken from the sprite data on the first draw that finds it zero.
            if (width == 0 || height == 0) {
                width = morph.getBaseWidth();
                height = morph.getBaseHeight();
            }
            // The sprite sheet's cache key is typeId plus 8700. Until that image is loaded, only
            // the shadow is drawn.
            spriteImage = ImageCache.getImage((short) (typeId + 8700));
            if (spriteImage == null) return;
            if (spriteImage.image == null) return;
            morph.drawFrame(g, morph.getValue(animIndex, frameState, verticalFacing), x, y, flip,
                    spriteImage.image, anger);
            return;
        } catch (Exception e) {
            return;
        }
    }

    /**
     * True when the sprite data's lowestOffset is -5 or lower. Only then does anger build up.
     */
    private boolean isDown() {
        EffectData morph;
        return (morph = (EffectData) spriteTable.get("" + typeId)) != null && morph.lowestOffset <= -5;
    }

    private void updateFacing(int toX, int toY) {
        // verticalFacing starts as 1 when the goal is above the pet, that is, has a smaller y.
        this.verticalFacing = (byte) (this.y > toY ? 1 : 0);
        this.flip = (byte) (this.x - toX > 0 ? 0 : 2);
        // The flip from the x comparison is overwritten here; only facing decides flip and
        // verticalFacing.
        this.flip = 0;
        // Facing 3 mirrors the sprite. Facing 2 keeps the vertical value from the y comparison,
        // and facing 0 and 1 force it to 0 and 1.
        if (this.facing == 3) {
            this.flip = 2;
        } else if (this.facing != 2) {
            if (this.facing == 0) {
                this.verticalFacing = 0;
                return;
            }

            if (this.facing == 1) {
                this.verticalFacing = 1;
            }
        }

    }

    /**
     * Moves by moveStep along x until x matches goalX, and only then along y, so the path is
     * L-shaped. With moveStep 3 from (0,0) to (10,5), x goes 3, 6, 9. On the fourth call x snaps
     * to 10 and y steps to 3. On the fifth call y snaps to 5.
     */
    private void moveTowardGoal() {
        int dx = Math.abs(x - goalX);
        int dy = Math.abs(y - goalY);
        // Snaps an axis that is within a step of the goal, so the comparisons below see that axis
        // as reached. The x test includes an exact step; the y test does not.
        if (dx <= moveStep) x = (short) goalX;
        if (dy < moveStep) y = (short) goalY;

        if (x < goalX) {
            x += moveStep;
            facing = 3;
        } else if (x > goalX) {
            x -= moveStep;
            facing = 2;
        } else if (y > goalY) {
            y -= moveStep;
            facing = 1;
        } else if (y < goalY) {
            facing = 0;
            y += moveStep;
        }

        // Same facing fix-up as updateFacing, but seeded from the wander step instead of the goal.
        verticalFacing = (byte) (stepY > 0 ? 1 : 0);
        flip = (byte) (stepX > 0 ? 0 : 2);
        flip = 0;
        if (facing == 3) {
            flip = 2;
        } else if (facing != 2) {
            if (facing == 0) {
                verticalFacing = 0;
            } else if (facing == 1) {
                verticalFacing = 1;
            }
        }

        // sway from side to side while the owner is in movement mode 0 or 1
        if (behaviorState != 3 && (owner.getMoveMode() == 1 || owner.getMoveMode() == 0)) {
            swayOffset += swayStep;
            if (swayStep > 0) {
                facing = 3;
            }

            if (swayStep < 0) {
                facing = 2;
            }

            // Checks the next value before it is applied, so the offset turns back at 42 going
            // right and at -48 going left.
            if (swayOffset + swayStep >= 48 && swayStep > 0
                    || swayOffset + swayStep < -48 && swayStep < 0) {
                swayStep = -swayStep;
            }
        }

    }

    private int[] hitDamages;
    private int[] hitStuns;

    /**
     * Switches to attack state 2. hitDamages[i] and hitStuns[i] belong to element i of targets, so
     * both arrays need at least as many entries as the Vector. All three are kept by reference.
     */
    public final void setAttackTargets(Vector targets, byte figure, short attackPower, int[] hitDamages, int[] hitStuns) {
        this.behaviorState = 2;
        this.targets = targets;
        this.attackPower = attackPower;
        this.hitDamages = hitDamages;
        this.hitStuns = hitStuns;
    }

    private int frameCount = 0;

    public final void update() {
        try {
            // Marks the pet removed once its owner is gone or removed, but the rest of this tick
            // still runs.
            if (owner == null || owner != null && owner.removed) removed = true;
            Actor target;
            int distance;
            // states: 0 wander, 1 follow trail, 2 attack, 3 return to owner, 4 rest, 6 approach player
            switch (behaviorState) {
                case 0:
                    moveSpeed = 1;
                    if (wandering == 1) {
                        // A walk ends when it has run past moveLimit ticks, when
                        // Resources.random(16) returns 0, or when the next step would put the pet
                        // 48 or more from home.
                        if (moveTimer > moveLimit || Resources.random(16) == 0 || MathUtil.distance(x + stepX, y + stepY, homeX, homeY) >= sightRange) {
                            moveTimer = 0;
                            wandering = 0;
                            animState = 0;
                            stepX = 0;
                            stepY = 0;
                        }
                    } else if (wandering == 0) {
                        stepX = 0;
                        stepY = 0;
                        // A walk starts once the timer passes half of moveLimit, or when
                        // Resources.random(12) returns 0.
                        if (moveTimer > moveLimit / 2 || Resources.random(12) == 0) {
                            moveTimer = 0;
                            wandering = 1;
                            animState = 2;
                            // The random facing only picks the axis and sign of the main step.
                            // Facing is then reset to left or right from the sign of stepX.
                            facing = (short) Resources.random(4);
                            int step = moveSpeed;
                            int offset;
                            // moveSpeed is 1 here, so a sideways offset of magnitude above 1 drops
                            // the main step to 0. For facing 0 and offset 2, that gives stepX 2
                            // and stepY 0.
                            if (MathUtil.abs(offset = Resources.randomSigned(3)) > 1) {
                                step--;
                            }

                            switch (facing) {
                                case 0:
                                    stepY = step;
                                    stepX = offset;
                                    break;
                                case 1:
                                    stepY = -step;
                                    stepX = offset;
                                    break;
                                case 2:
                                    stepY = offset;
                                    stepX = -step;
                                    break;
                                case 3:
                                    stepY = offset;
                                    stepX = step;
                            }

                            // A walk with no horizontal drift has its step zeroed when
                            // Resources.random(3) returns 0.
                            if (stepX == 0 && Resources.random(3) == 0) {
                                moveTimer = 0;
                                behaviorState = 0;
                                stepX = 0;
                                stepY = 0;
                                animState = 0;
                            }

                            if (stepX > 0) facing = 3;
                            else facing = 2;

                            verticalFacing = (byte) (stepY > 0 ? 1 : 0);
                            flip = (byte) (stepX > 0 ? 0 : 2);
                            flip = 0;
                            if (facing == 3) {
                                flip = 2;
                            } else if (facing != 2) {
                                if (facing == 0) {
                                    verticalFacing = 0;
                                } else if (facing == 1) {
                                    verticalFacing = 1;
                                }
                            }
                            animState = 2;
                        }
                    }

                    if (owner != null) {
                        // targetX/targetY hold the owner's position from the previous tick. With
                        // owner mode 1 and a gap above 40, the pet starts following the trail.
                        // With mode 0 and a gap above 96 (sightRange doubled), it is sent back to
                        // the owner.
                        if (owner.getMode() == 1
                                && MathUtil.distance(x, y, targetX, targetY) > 40) {
                            behaviorState = 1;
                        }

                        if (owner.getMode() == 0
                                && MathUtil.distance(x, y, targetX, targetY) > sightRange << 1) {
                            behaviorState = 3;
                        }

                    } else if ((distance = MathUtil.distance(x, y, GameCanvas.world.player.x, GameCanvas.world.player.y)) < 80 && distance > 40 && Resources.random(6) == 0) {
                        // Without an owner, a player 41 to 79 away draws the pet over when
                        // Resources.random(6) returns 0.
                        behaviorState = 6;
                    }
                    break;
                case 1:
                    animState = 2;
                    moveSpeed = owner.getMoveStep();
                    wandering = 1;
                    // With an empty trail the pet gives up after more than 20 such ticks and goes
                    // back to wandering.
                    if (pathPoints.size() <= 0) {
                        idleCounter++;
                        if (idleCounter > 20) {
                            idleCounter = 0;
                            behaviorState = 0;
                        }
                    }
                    // A trail point is added each time the owner has moved more than 40 from the
                    // last one. Otherwise, a pet within 40 of its owner clears the trail and
                    // rests.
                    if (MathUtil.distance(lastX, lastY, targetX, targetY) > 40) {
                        EffectPoint point = new EffectPoint(targetX, targetY);
                        lastX = targetX;
                        lastY = targetY;
                        pathPoints.addElement(point);
                    } else if (MathUtil.distance(x, y, homeX, homeY) < 40) {
                        pathPoints.removeAllElements();
                        behaviorState = 4;
                    }
                    if (pathPoints.size() > 0) {
                        if (pathPoints.elementAt(0) == null) break;
                        // Heads for the oldest recorded point. The end of update removes that
                        // point once the pet is within 10 of it.
                        goalX = ((EffectPoint) pathPoints.elementAt(0)).x;
                        goalY = ((EffectPoint) pathPoints.elementAt(0)).y;
                        updateFacing(goalX, goalY);
                        moveTowardGoal();
                    }
                    break;
                case 2:
                    // With no targets, the pet stands engaged for 7 ticks and then rests.
                    // waitTicks is shared with the strike countdown below.
                    if (targets == null || targets.size() <= 0) {
                        waitTicks++;
                        engaged = true;
                        if (waitTicks > 6) {
                            waitTicks = 0;
                            engaged = false;
                            behaviorState = 4;
                        }
                        break;
                    }
                    if ((target = (Actor) targets.elementAt(0)) == null) {
                        behaviorState = 1;
                        break;
                    }
                    // Chases while more than chaseRange (30) away and while the target has hp
                    // left; the distance is measured from the pet's position shifted by moveStep.
                    // A target with no hp counts as reached.
                    if (MathUtil.distance(x + moveStep, y + moveStep, target.x, target.y) > chaseRange && !engaged && target.getHp() > 0) {
                        goalX = target.x;
                        goalY = target.y;
                        updateFacing(goalX, goalY);
                        moveTowardGoal();
                        animState = 2;
                        if (anger < 40 && isDown()) {
                            ++anger;
                        }
                    } else {
                        engaged = true;
                    }

                    if (!engaged) {
                        break;
                    }
                    // Striking adds 10 anger per tick while anger is under 50, so it can reach 59.
                    // Chasing adds 1 per tick up to 40.
                    if (anger < 50 && isDown()) {
                        anger += 10;
                    }
                    // The strike lands on the seventh engaged tick, when waitTicks first exceeds
                    // 6.
                    ++waitTicks;
                    if (waitTicks <= 6) {
                        break;
                    }
                    waitTicks = 0;
                    engaged = false;
                    behaviorState = 4;

                    // Each non-null target gets its floating damage number, stun and status from
                    // the matching array slots. The pet then rests.
                    for (int i = 0; i < targets.size(); ++i) {
                        if ((target = (Actor) targets.elementAt(i)) != null) {
                            GameCanvas.world.addFloatingText(hitDamages[i] + "", 0, target.x, target.y - 15, 1, -2);
                            target.applyStun(hitStuns[i]);
                            target.addStatus(attackPower, target.x, target.y, 0L, false, false, false, 0, (byte) 0, (byte) 0);
                        }
                    }
                    break;
                case 3:
                    // Runs straight at the owner at the owner's step. Once back within 40, and
                    // with the owner's mode not 2, it wanders again.
                    moveSpeed = owner.getMoveStep();
                    goalX = owner.x;
                    goalY = owner.y;
                    updateFacing(goalX, goalY);
                    moveTowardGoal();
                    if (MathUtil.distance(x, y, homeX, homeY) < 40 && owner.getMode() != 2) {
                        behaviorState = 0;
                    }
                    animState = 2;
                    break;
                case 4:
                    // While resting, owner mode 0 resumes wandering. Mode 1 with the owner more
                    // than 40 away starts a fresh trail.
                    animState = 0;
                    stepY = 0;
                    stepX = 0;
                    wandering = 1;
                    if (owner != null) {
                        if (owner.getMode() == 0) {
                            pathPoints.removeAllElements();
                            behaviorState = 0;
                        } else if (owner.getMode() == 1
                                && MathUtil.distance(x, y, homeX, homeY) > 40) {
                            pathPoints.removeAllElements();
                            behaviorState = 1;
                        }
                    }
                    break;
                case 6:
                    // Leaves state 6 after a single step: to following (1), or to wandering (0)
                    // when within 40 of the player.
                    moveSpeed = 3;
                    behaviorState = 1;
                    goalX = GameCanvas.world.player.x;
                    goalY = GameCanvas.world.player.y;
                    moveTowardGoal();
                    if (MathUtil.distance(x, y, goalX, goalY) < 40) {
                        behaviorState = 0;
                    }
            }
            // Anger decays by 3 on each tick the pet is not engaged, floored at 0.
            if (!engaged && anger > 0) {
                anger -= 3;
                if (anger < 0)
                    anger = 0;
            }
            // animFrame cycles through 0, 1 and 2, advancing on every second game tick.
            if (GameCanvas.tick % 2 == 0) {
                animFrame = (byte) ((animFrame + 1) % 3);
            }
            // The wander step moves the pet in every state except attack.
            if (behaviorState != 2) {
                x += stepX;
                y += stepY;
            }

            EffectData animation;
            if ((animation = (EffectData) spriteTable.get("" + typeId)) != null) {
                byte tableState = animState;
                if (behaviorState == 2 && engaged)
                    tableState = 3;
                // animIndex wraps at the length of the table for the current state and vertical
                // facing, the same table choice render makes.
                animIndex = (byte) ((animIndex + 1) % animation.getTable(tableState, verticalFacing).data.length);
                if (frameCount == 0)
                    frameCount = animation.getTable(3, verticalFacing).data.length;
            }
            if (owner != null) {
                // Pops the trail head once it is reached, then moves home and target to the
                // owner's current position for the next tick.
                if (MathUtil.distance(x, y, goalX, goalY) <= 10
                        && pathPoints.size() > 0) {
                    pathPoints.removeElementAt(0);
                }
                homeX = owner.x;
                homeY = owner.y;
                targetX = owner.x;
                targetY = owner.y;
            }
            moveTimer++;
            if (behaviorState == lastState) return;
            lastState = behaviorState;
            return;
        } catch (Exception e) {
            return;
        }
    }

    public final void moveTo(short newX, short newY) {
    }

    public final boolean isSelectable() {
        return true;
    }
}
