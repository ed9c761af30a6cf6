/*
 * An animated mob drawn from a shared sprite sheet. loadFrames parses raw frame data once per type
 * into a static cache, and setVariant points the instance at that cached list. update advances the
 * animation and walks the mob four pixels per tick toward the point given to setTarget.
 * behaviorState drives both: 0 stands still, 2 walks, 3 plays one action and then falls back to 0,
 * and 1 returns to 0 once hit points and state are positive.
 */
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class SpriteMob extends GameCharacter {
    /**
     * Keyed by the type number as a decimal string and shared by every instance.
     */
    public static Hashtable frameCache = new Hashtable();
    private byte spriteVariant = 0;
    private Vector frames = new Vector();
    private byte verticalFacing = 0;
    private byte mirror = 0;
    private short walkX = 0;
    private short walkY = 0;

    public SpriteMob() {
        super();
        this.idleState = 0;
        this.moveStep = 3;
        this.height = 55;
        this.width = 40;
        this.hitPoints = 1;
        this.nameYOffset = 15;
        this.state = 1;
        this.facing = (short)Actor.random.nextInt(4);
        this.frozen = false;
    }

    public static void loadFrames(int plantType, byte[] plantData) {
        try {
            try {
                Vector list = new Vector();
                // A type that is already cached is parsed only once; later calls return without
                // reading the data.
                if ((Vector)frameCache.get("" + plantType) != null) {
                    return;
                }

                DataInputStream dis = new DataInputStream(new ByteArrayInputStream(plantData));

                // The loop runs once, so all the available bytes become a single EffectData.
                for(short i = 0; i < 1; ++i) {
                    int length = (short) dis.available();

                    byte[] buf = new byte[length];
                    dis.read(buf, 0, buf.length);
                    list.addElement(new EffectData(buf));
                }

                frameCache.put("" + plantType, list);
                dis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
        }
    }

    public final void setVariant(int variant) {
        this.spriteVariant = (byte)variant;

        try {
            // If nothing was loaded under this number the lookup yields null, so loadFrames for
            // the same number has to run first.
            this.frames = (Vector)frameCache.get("" + variant);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void moveTo(short x, short y) {
        this.setTarget(x, y);
    }

    public final void setTarget(short x, short y) {
        this.walkX = x;
        this.walkY = y;
        // Already at the target: an action (3) or state 1 is left running, and anything else
        // becomes idle. Otherwise the mob starts walking.
        if (this.x == x && this.y == y) {
            if (this.behaviorState == 3) {
                return;
            }

            if (this.behaviorState != 1) {
                this.behaviorState = 0;
                return;
            }
        } else {
            this.behaviorState = 2;
        }

    }

    public final void render(Graphics g) {
        if (!this.frozen && this.frames.size() != 0) {
            try {
                EffectData sprite;
                if ((sprite = (EffectData)this.frames.elementAt(0)) != null) {
                    byte moveState = this.behaviorState;
                    ImageEntry itemInfo = ImageCache.getImage((short)(12000 + this.spriteVariant));
                    // The shadow is centred 10 pixels left when mirror is 2 and 10 pixels right
                    // otherwise, and 10 above the mob's y.
                    g.drawImage(Resources.shadowImage, this.x + (this.mirror == 2 ? -10 : 10), this.y - 10, 3);
                    if (itemInfo != null && itemInfo.image != null) {
                        sprite.drawEffect(g, sprite.getFrameValue(this.frameIndex, moveState, this.verticalFacing), this.x + this.offsetX, this.y + this.offsetY, this.mirror, itemInfo.image);
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Draws nothing, so no status is shown above this mob.
     */
    public final void drawStatus(Graphics g, int x, int offY) {
    }

    /**
     * Target, hit and level are ignored; only the action animation restarts from frame 0.
     */
    public final void startAction(Actor target, HitInfo hit, byte action, byte level) {
        this.behaviorState = 3;
        this.frameIndex = 0;
    }

    public final void update() {
        EffectData sprite = null;
        if (this.frames.size() > 0) {
            sprite = (EffectData)this.frames.elementAt(0);
            byte state = this.behaviorState;
            // An action plays once: on its last frame the state drops to idle before the index
            // advances. E.g. with 6 action frames, index 5 switches to idle and the next index is
            // 6 mod the idle frame count.
            if (this.behaviorState == 3 && this.frameIndex >= sprite.getFrame(state, this.verticalFacing).data.length - 1) {
                state = 0;
                this.behaviorState = 0;
            }

            this.frameIndex = (byte)((this.frameIndex + 1) % sprite.getFrame(state, this.verticalFacing).data.length);
        }

        switch (this.behaviorState) {
            case 0: {
                return;
            }
            case 1: {
                if (this.hitPoints > 0 && this.state > 0) {
                    this.behaviorState = 0;
                    return;
                }

                return;
            }
            case 2: {
                short targetY = this.walkY;
                short targetX = this.walkX;
                this.moveStep = 4;
                boolean doneX = false;
                boolean doneY = false;
                int dx = Math.abs(this.x - targetX);
                int dy = Math.abs(this.y - targetY);
                // x snaps when it is within 4 pixels, y only when it is strictly closer than 4.
                if (dx <= this.moveStep) {
                    this.x = targetX;
                    doneX = true;
                }

                if (dy < this.moveStep) {
                    this.y = targetY;
                    doneY = true;
                }

                if (doneX && doneY) {
                    this.behaviorState = 0;
                } else {
                    // Moves one axis at a time, x before y. Example from (0,0) to (10,6): x goes
                    // to 4, then 8. On the next tick x snaps to 10 while y steps to 4. On the tick
                    // after, y snaps to 6 and the mob goes idle.
                    if (this.x < targetX) {
                        this.x += this.moveStep;
                        this.facing = 3;
                    } else if (this.x > targetX) {
                        this.x -= this.moveStep;
                        this.facing = 2;
                    } else if (this.y > targetY) {
                        this.y -= this.moveStep;
                        this.facing = 1;
                    } else if (this.y < targetY) {
                        this.facing = 0;
                        this.y += this.moveStep;
                    }
                }

                this.verticalFacing = (byte)(this.y > targetY ? 1 : 0);
                this.mirror = (byte)(this.x - targetX > 0 ? 0 : 2);
                if (this.frames.size() <= 0) {
                    return;
                }

                // With frames loaded, facing set this tick replaces the mirror and vertical facing
                // computed above; facing 2 keeps the computed vertical facing.
                this.mirror = 0;
                if (this.facing == 3) {
                    this.mirror = 2;
                    return;
                }

                if (this.facing != 2) {
                    if (this.facing != 0) {
                        if (this.facing == 1) {
                            this.verticalFacing = 1;
                            return;
                        }

                        return;
                    }

                    this.verticalFacing = 0;
                    return;
                }
            }
            case 3: {
                return;
            }
        }

    }
}
