/*
 * Flies an effect along a ProjectileMotion path from a start point to a target actor, leaving a
 * trail of points on both sides of its flight line. Each update steps the path and places the tip
 * and tail points perpendicular to the last move, plus a second pair for doubled type 5, then
 * stores them in the trail. draw advances each trail point through an animation strip until the
 * point expires, and draws the projectile image at the side points. On arrival the projectile adds
 * an impact effect, leaves the back effect list, calls the target's startKnockback and shows any
 * texts that were set.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class TrailProjectile extends Effect
{
    /**
     * Motion along the path; its posX/posY, dirX/dirY and finished fields drive the position, the
     * image row and arrival.
     */
    private ProjectileMotion path;

    /**
     * Signed distance of the side points from the center; a negative value swaps the sides of tip
     * and tail.
     */
    private int spread = 7;

    private int spreadDir = -1;

    private int tipX;

    private int tipY;

    private int tailX;

    private int tailY;

    /**
     * Position on the previous tick, used as the reference for the direction of travel.
     */
    private int originX;

    private int originY;

    private int twinTipX;

    private int twinTipY;

    private int twinTailX;

    private int twinTailY;

    /**
     * EffectPoints whose tag counts the draws since each point was laid.
     */
    private Vector trail = new Vector();

    /**
     * Up to two floating texts shown on arrival, set by the caller; null entries are skipped.
     */
    public String[] texts;

    private Actor target;

    /**
     * Adds a second, shifted pair of side points for type 5.
     */
    boolean doubled = false;

    public TrailProjectile(int startX, int startY, Actor source, Actor target, byte kind) {
        super.type = ((short)kind);
        this.target = target;
        this.path = new ProjectileMotion();
        this.originX = startX;
        this.originY = startY;

        // Type 5 moves the target 200 pixels up and aims the path down at the target's original
        // spot.
        if (kind == 5) {
            // falls onto the target from 200 pixels above
            this.originX = target.x;
            this.originY = target.y;
            target.x = ((short)this.originX);
            target.y = ((short)(this.originY - 200));
            this.target = target;
            // The path starts at the target's former spot and uses the target's own variant.
            this.path.initialize(kind, this.originX, this.originY, target.variant, target);
            // The heading comes from the angle between the origin and the effect's own position,
            // with y negated because screen y grows downward. It is turned by -45 for type 5 and
            // by -180 for other kinds.
            int angle = MathUtil.angle(this.originX - super.x, -(this.originY - super.y));
            this.path.setHeading(MathUtil.normalizeAngle(angle - 45));
        } else {
            // Other kinds start at the given point and use the source actor's variant.
            this.path.initialize(kind, startX, startY, source.variant, target);
            int angle = MathUtil.angle(startX - super.x, -(startY - super.y));
            this.path.setHeading(MathUtil.normalizeAngle(angle - 180));
        }
        this.texts = new String[2];
    }

    public final void update() {
        if (this.path != null) {
            this.path.step();
            if (this.path.finished) {
                // Type 5 adds no impact effect; type 4 uses effect 30 and the other types use 28.
                if (super.type != 5) {
                    if (super.type == 4)
                        EffectList.addFrontEffect(this.path.posX, this.path.posY, 30);
                    else {
                        EffectList.addFrontEffect(this.path.posX, this.path.posY, 28);
                    }
                }
                // On arrival the projectile removes itself from the back effects and triggers the
                // target's knockback, then shows up to two texts.
                EffectList.backEffects.removeElement(this);
                this.target.startKnockback();

                if (this.texts[0] != null) {
                    GameCanvas.world.addFloatingText(this.texts[0], 0, super.x, super.y - 15, 1, -2);
                }
                if (this.texts[1] != null) {
                    GameCanvas.world.addFloatingText(this.texts[1], 0, super.x, super.y - 15, 2, -2);
                }
            } else {
                super.x = this.path.posX;
                super.y = this.path.posY;

                // trail points sit on both sides of the flight direction, at a pulsing distance
                int baseAngle = MathUtil.angle(this.originX - super.x, -(this.originY - super.y));
                int angle = MathUtil.normalizeAngle(baseAngle + 90);
                int x = spread * MathUtil.cos(angle) >> 10;
                int y = -(spread * MathUtil.sin(angle)) >> 10;
                this.tipX = (super.x + x);
                this.tipY = (super.y + y);

                angle = MathUtil.normalizeAngle(baseAngle - 90);
                x = spread * MathUtil.cos(angle) >> 10;
                y = -(spread * MathUtil.sin(angle)) >> 10;
                this.tailX = (super.x + x);
                this.tailY = (super.y + y);

                // The twin points lie at ±135 degrees, behind the center, shifted 10 pixels right
                // and 10 up.
                if ((super.type == 5) && (this.doubled)) {
                    angle = MathUtil.normalizeAngle(baseAngle + 135);
                    x = spread * MathUtil.cos(angle) >> 10;
                    y = -(spread * MathUtil.sin(angle)) >> 10;
                    this.twinTipX = (super.x + x + 10);
                    this.twinTipY = (super.y + y - 10);
                    angle = MathUtil.normalizeAngle(baseAngle - 135);
                    x = spread * MathUtil.cos(angle) >> 10;
                    y = -(spread * MathUtil.sin(angle)) >> 10;
                    this.twinTailX = (super.x + x + 10);
                    this.twinTailY = (super.y + y - 10);
                }

                // spread moves by ±3 per tick and reverses once its magnitude exceeds 9: 7, 4, 1,
                // -2, -5, -8, -11, and then back up.
                spread += spreadDir * 3;
                if (MathUtil.abs(spread) > 9) {
                    spreadDir = (-spreadDir);
                }
                EffectPoint e = new EffectPoint(this.tipX, this.tipY, 0);
                this.trail.addElement(e);
                EffectPoint r = new EffectPoint(this.tailX, this.tailY, 0);
                this.trail.addElement(r);
                if ((super.type == 5) && (this.doubled)) {
                    e = new EffectPoint(this.twinTipX, this.twinTipY, 0);
                    this.trail.addElement(e);
                    r = new EffectPoint(this.twinTailX, this.twinTailY, 0);
                    this.trail.addElement(r);
                }
                // Saving the position makes the next tick's angle follow the latest move.
                this.originX = super.x;
                this.originY = super.y;
            }
        }
    }

    public final void draw(Graphics backBuffer)
    {
        // For type 4, each point's cell is at (17 - tag) * 11 in image 29, so a rising tag steps
        // backward through the 11-pixel cells; the point is dropped once tag reaches 18. Other
        // types step forward through 10-pixel cells of image 8 and are dropped at tag 10.
        if (super.type == 4) {
            for (int i = 0; i < this.trail.size(); i++) {
                EffectPoint effect = (EffectPoint)this.trail.elementAt(i);

                Resources.drawFrame(backBuffer, 29, 0, (
                        17 - effect.tag) * 11, 11, 11, effect.x, effect.y, 3);

                effect.tag++;
                if (effect.tag >= 18)
                    this.trail.removeElement(effect);
            }
        }
        else {
            for (int i = 0; i < this.trail.size(); i++) {
                EffectPoint effect = (EffectPoint)this.trail.elementAt(i);
                Resources.drawFrame(backBuffer, 8, 0, effect.tag * 10, 10, 10, effect.x, effect.y, 3);

                effect.tag++;
                if (effect.tag >= 10)
                    this.trail.removeElement(effect);
            }
        }

        // The projectile images appear only while the path is running. Each is drawn at both side
        // points, using row dirX*24 of a 24-pixel strip with dirY as the transform. Type 5 uses
        // image 3 and adds the twin points when doubled.
        if (Resources.projectileImage(super.type) != null)
            if (!this.path.finished) {
                if (super.type != 5) {
                    Image img;
                    if ((img = Resources.projectileImage(super.type)) != null) {
                        backBuffer.drawRegion(img, 0, this.path.dirX * 24, 24, 24, this.path.dirY, this.tipX, this.tipY, 3);
                        backBuffer.drawRegion(img, 0, this.path.dirX * 24, 24, 24, this.path.dirY, this.tailX, this.tailY, 3);
                    }
                } else {
                    Image img;
                    if ((img = Resources.projectileImage(3)) != null) {
                        backBuffer.drawRegion(img, 0, this.path.dirX * 24, 24, 24, this.path.dirY, this.tipX, this.tipY, 3);
                        backBuffer.drawRegion(img, 0, this.path.dirX * 24, 24, 24, this.path.dirY, this.tailX, this.tailY, 3);
                        if (this.doubled) {
                            backBuffer.drawRegion(img, 0, this.path.dirX * 24, 24, 24, this.path.dirY, this.twinTipX,
                                    this.twinTipY, 3);
                            backBuffer.drawRegion(img, 0, this.path.dirX * 24, 24, 24, this.path.dirY, this.twinTailX,
                                    this.twinTailY, 3);
                        }
                    }
                }
            }
    }
}
