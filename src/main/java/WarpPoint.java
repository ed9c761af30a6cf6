/*
 * Places a warp point on the map. When the point is active and its type matches the world's
 * current warp id, it sends a warp request once the player comes within 17 pixels. Kind 0 draws a
 * two-frame warp image. Other kinds emit rising colored sparks while on screen: update creates
 * them, and draw moves, fades and removes them. Active points that do not match the current warp
 * instead clear the back effects (kind 1) or the front effects (kind 0) on every update.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public final class WarpPoint extends Effect
{
    private int frame;

    private byte kind;

    /**
     * Spark colors as RGB ints. Indexes 0..3 are picked by tag / 10, and indexes 4 and 5 by layer.
     */
    private static int[] colors = {15006715, 11598072, 7994363, 4062203, 16383610, 16682106};

    private Vector particles;

    private boolean active;

    /**
     * Set after the warp request, so the request is sent only once.
     */
    private boolean collected;

    public WarpPoint(int x, int y, short type, byte dropType, boolean permanent)
    {
        this.frame = 0;
        this.kind = 0;

        this.particles = new Vector();
        this.active = false;
        this.collected = false;
        this.active = permanent;
        super.x = x;
        super.y = y;
        super.type = type;
        this.kind = dropType;
        this.collected = false;
    }

    public final void update() {
        // Type 0 emits no sparks, nor does kind 0, which draws its picture and no sparks.
        if (super.type != 0 && this.kind != 0) {

            // Sparks are made only while the point is within 20 pixels horizontally of the view
            // and vertically inside it.
            if ((super.x + 20 > GameScreen.cameraX) &&
                    (super.x - 20 < GameScreen.cameraX + GameCanvas.screenWidth) &&
                    (super.y > GameScreen.cameraY) &&
                    (super.y < GameScreen.cameraY + GameCanvas.screenHeight))
            {
                // emit two rising sparks on a ring around the point
                for (int i = 0; i < 2; i++) {
                    int angle = Resources.random(360);
                    // The ring radius is 18, with cos and sin scaled by 1024, hence the >>10.
                    // Removing a third of the y offset flattens the ring; for example, -18 becomes
                    // -12.
                    int offsetX = 18 * MathUtil.cos(MathUtil.normalizeAngle(angle)) >> 10;
                    int offsetY = -(18 * MathUtil.sin(MathUtil.normalizeAngle(angle))) >> 10;
                    offsetY -= offsetY / 3;
                    // The spark's life tag is 15 plus Resources.random(20), and its layer is
                    // Resources.random(20). Layers 5 and 15 get the two special colors.
                    EffectPoint p = new EffectPoint(super.x + offsetX, super.y + offsetY,
                            (byte)(15 + Resources.random(20)));
                    p.layer = ((byte)Resources.random(20));
                    this.particles.addElement(p);
                }
            }
        }
        if ((this.active) && (super.type == GameCanvas.world.currentWarpId))
        {
            // collected keeps the request, the selection clearing and the wait screen from
            // repeating on later ticks.
            if ((!this.collected) && (MathUtil.distance(super.x, super.y, GameCanvas.world.player.x, GameCanvas.world.player.y) < 17))
            {
                PacketSender.getInstance().sendWarp(super.x, super.y, super.type);
                GameCanvas.world.selected = null;
                WaitScreen.getInstance().enter();
                this.collected = true;
            }
        }
        else if ((this.active) && (this.kind == 1)) {
            EffectList.backEffects.removeAllElements();
        } else if ((this.active) && (this.kind == 0)) {
            EffectList.frontEffects.removeAllElements();
        }
    }

    public final void draw(Graphics backBuffer)
    {
        if ((super.x + 20 > GameScreen.cameraX) &&
                (super.x - 20 < GameScreen.cameraX + GameCanvas.screenWidth) &&
                (super.y > GameScreen.cameraY) &&
                (super.y - 40 < GameScreen.cameraY + GameCanvas.screenHeight))
        {
            if (this.kind == 0) {
                // frame counts 0..11, one step per draw; frame/6 picks the 24-pixel row 0 for six
                // draws and then row 1 for six.
                backBuffer.drawRegion(Resources.warpImage(), 0, this.frame / 6 * 24, 39, 24, 0, super.x, super.y, 3);

                this.frame += 1;
                if (this.frame >= 12) {
                    this.frame = 0;
                }
            } else {
                for (int i = 0; i < this.particles.size(); i++) {
                    EffectPoint p = (EffectPoint)this.particles.elementAt(i);
                    if (p.layer == 5) {
                        backBuffer.setColor(colors[4]);
                    }
                    else if (p.layer == 15) {
                        backBuffer.setColor(colors[5]);
                    }
                    else {
                        // Other sparks take colors[tag / 10], so the color index steps down as tag
                        // falls; for example, tag 27 uses colors[2].
                        backBuffer.setColor(colors[p.tag / 10]);
                    }
                    // The bar is 1 + tag/3 pixels tall, drawn above p.y; tag 30, for example,
                    // gives 11 pixels. Each draw raises a spark 2 pixels and lowers its tag by
                    // one, so sparks only move while they are drawn.
                    backBuffer.fillRect(p.x, p.y - (1 + p.tag / 3), 1, 1 + p.tag / 3);
                    p.y -= 2;
                    p.tag--;
                    // A spent spark is removed, and the index steps back to the next one.
                    if (p.tag < 0)
                        this.particles.removeElementAt(i--);
                }
            }
        }
    }
}
