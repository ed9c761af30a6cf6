import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class SpriteMob extends Mob {
    public static Hashtable frameCache = new Hashtable();
    private byte variant2 = 0;
    private Vector frames = new Vector();
    private byte facing2 = 0;
    private byte mirror = 0;
    private short targetX4 = 0;
    private short targetY4 = 0;

    public SpriteMob() {
        super();
        this.depth = 0;
        this.speed = 3;
        this.height = 55;
        this.width = 40;
        this.hitPoints = 1;
        this.nameYOffset = 15;
        this.charges = 1;
        this.direction = (short)Actor.random.nextInt(4);
        this.hidden = false;
    }

    public static void loadFrames(int plantType, byte[] plantData) {
        try {
            try {
                Vector list = new Vector();
                if ((Vector)frameCache.get("" + plantType) != null) {
                    return;
                }

                DataInputStream dis = new DataInputStream(new ByteArrayInputStream(plantData));

                for(short i = 0; i < 1; ++i) {
                    int length = (short) dis.available();

                    byte[] buf = new byte[length];
                    dis.read(buf, 0, buf.length);
                    list.addElement(new AnimSprite(buf));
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
        this.variant2 = (byte)variant;

        try {
            this.frames = (Vector)frameCache.get("" + variant);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void moveTo(short x, short y) {
        this.setTarget(x, y);
    }

    public final void setTarget(short x, short y) {
        this.targetX4 = x;
        this.targetY4 = y;
        if (this.posX == x && this.posY == y) {
            if (this.moveState == 3) {
                return;
            }

            if (this.moveState != 1) {
                this.moveState = 0;
                return;
            }
        } else {
            this.moveState = 2;
        }

    }

    public final void render(Graphics g) {
        if (!this.hidden && this.frames.size() != 0) {
            try {
                AnimSprite sprite;
                if ((sprite = (AnimSprite)this.frames.elementAt(0)) != null) {
                    byte moveState = this.moveState;
                    CachedImage itemInfo = ImageCache.getCachedImage((short)(12000 + this.variant2));
                    g.drawImage(GraphicsUtil.shadowImage, this.posX + (this.mirror == 2 ? -10 : 10), this.posY - 10, 3);
                    if (itemInfo != null && itemInfo.image != null) {
                        sprite.drawEffect(g, sprite.getFrameValue(this.frameIndex, moveState, this.facing2), this.posX + this.drawOffsetX, this.posY + this.drawOffsetY, this.mirror, itemInfo.image);
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public final void drawOverlayIcons(Graphics g, int x, int offY) {
    }

    public final void startAction(Actor player, BodyPart hitPart, byte stamina, byte shield) {
        this.moveState = 3;
        this.frameIndex = 0;
    }

    public final void update() {
        AnimSprite sprite = null;
        if (this.frames.size() > 0) {
            sprite = (AnimSprite)this.frames.elementAt(0);
            byte state = this.moveState;
            if (this.moveState == 3 && this.frameIndex >= sprite.getFrame(state, this.facing2).parts.length - 1) {
                state = 0;
                this.moveState = 0;
            }

            this.frameIndex = (byte)((this.frameIndex + 1) % sprite.getFrame(state, this.facing2).parts.length);
        }

        switch (this.moveState) {
            case 0: {
                return;
            }
            case 1: {
                if (this.hitPoints > 0 && this.charges > 0) {
                    this.moveState = 0;
                    return;
                }

                return;
            }
            case 2: {
                short targetY = this.targetY4;
                short targetX = this.targetX4;
                this.speed = 4;
                boolean doneX = false;
                boolean doneY = false;
                int dx = Math.abs(this.posX - targetX);
                int dy = Math.abs(this.posY - targetY);
                if (dx <= this.speed) {
                    this.posX = targetX;
                    doneX = true;
                }

                if (dy < this.speed) {
                    this.posY = targetY;
                    doneY = true;
                }

                if (doneX && doneY) {
                    this.moveState = 0;
                } else {
                    if (this.posX < targetX) {
                        this.posX += this.speed;
                        this.direction = 3;
                    } else if (this.posX > targetX) {
                        this.posX -= this.speed;
                        this.direction = 2;
                    } else if (this.posY > targetY) {
                        this.posY -= this.speed;
                        this.direction = 1;
                    } else if (this.posY < targetY) {
                        this.direction = 0;
                        this.posY += this.speed;
                    }
                }

                this.facing2 = (byte)(this.posY > targetY ? 1 : 0);
                this.mirror = (byte)(this.posX - targetX > 0 ? 0 : 2);
                if (this.frames.size() <= 0) {
                    return;
                }

                this.mirror = 0;
                if (this.direction == 3) {
                    this.mirror = 2;
                    return;
                }

                if (this.direction != 2) {
                    if (this.direction != 0) {
                        if (this.direction == 1) {
                            this.facing2 = 1;
                            return;
                        }

                        return;
                    }

                    this.facing2 = 0;
                    return;
                }
            }
            case 3: {
                return;
            }
        }

    }
}
