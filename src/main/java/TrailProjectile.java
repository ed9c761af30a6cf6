import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Projectile that follows a ProjectilePath and leaves a trail of fading points on both sides of
 * its flight line.
 */
public final class TrailProjectile extends Effect
{
    private ProjectilePath path;

    private int biasY = 7;

    private int biasX = -1;

    private int tipX;

    private int tipY;

    private int tailX;

    private int tailY;

    private int originX;

    private int originY;

    private int twinTipX;

    private int twinTipY;

    private int twinTailX;

    private int twinTailY;

    private Vector trail = new Vector();

    public String[] texts;

    private Unit owner;

    boolean doubled = false;

    public TrailProjectile(int itemX, int itemY, Unit itemDef, Unit lootChance, byte dropType) {
        super.itemType = ((short)dropType);
        this.owner = lootChance;
        this.path = new ProjectilePath();
        this.originX = itemX;
        this.originY = itemY;

        // Type 5 moves the owner 200 pixels up and aims the path down at the owner's original
        // spot.
        if (dropType == 5) {
            // falls onto the target from 200 pixels above
            this.originX = lootChance.posX;
            this.originY = lootChance.posY;
            lootChance.posX = ((short)this.originX);
            lootChance.posY = ((short)(this.originY - 200));
            this.owner = lootChance;
            this.path.initialize(dropType, this.originX, this.originY, lootChance.variant, lootChance);
            // super.posX and posY are still their default values here, since the constructor has
            // not set them.
            int angle = FastMath.atan2(this.originX - super.posX, -(this.originY - super.posY));
            this.path.setHeading(FastMath.normalizeAngle(angle - 45));
        } else {
            this.path.initialize(dropType, itemX, itemY, itemDef.variant, lootChance);
            int angle = FastMath.atan2(itemX - super.posX, -(itemY - super.posY));
            this.path.setHeading(FastMath.normalizeAngle(angle - 180));
        }
        this.texts = new String[2];
    }

    public final void tick() {
        if (this.path != null) {
            this.path.step();
            if (this.path.finished) {
                if (super.itemType != 5) {
                    if (super.itemType == 4)
                        EffectManager.addFrontEffect(this.path.posX, this.path.posY, 30);
                    else {
                        EffectManager.addFrontEffect(this.path.posX, this.path.posY, 28);
                    }
                }
                // On arrival the projectile removes itself from the back effects and triggers the
                // owner's knockback, then shows up to two texts.
                EffectManager.backEffects.removeElement(this);
                this.owner.startKnockback();

                if (this.texts[0] != null) {
                    GameCanvas.world.showText(this.texts[0], 0, super.posX, super.posY - 15, 1, -2);
                }
                if (this.texts[1] != null) {
                    GameCanvas.world.showText(this.texts[1], 0, super.posX, super.posY - 15, 2, -2);
                }
            } else {
                super.posX = this.path.posX;
                super.posY = this.path.posY;

                // trail points sit on both sides of the flight direction, at a pulsing distance
                int baseAngle = FastMath.atan2(this.originX - super.posX, -(this.originY - super.posY));
                int angle = FastMath.normalizeAngle(baseAngle + 90);
                // FastMath trig is scaled by 1024, so >>10 gives whole pixels. For example,
                // 7*1024>>10 = 7.
                int x = biasY * FastMath.cos(angle) >> 10;
                int y = -(biasY * FastMath.sin(angle)) >> 10;
                this.tipX = (super.posX + x);
                this.tipY = (super.posY + y);

                angle = FastMath.normalizeAngle(baseAngle - 90);
                x = biasY * FastMath.cos(angle) >> 10;
                y = -(biasY * FastMath.sin(angle)) >> 10;
                this.tailX = (super.posX + x);
                this.tailY = (super.posY + y);

                if ((super.itemType == 5) && (this.doubled)) {
                    angle = FastMath.normalizeAngle(baseAngle + 135);
                    x = biasY * FastMath.cos(angle) >> 10;
                    y = -(biasY * FastMath.sin(angle)) >> 10;
                    // The twin pair is offset 10 pixels right and 10 pixels up from the main pair.
                    this.twinTipX = (super.posX + x + 10);
                    this.twinTipY = (super.posY + y - 10);
                    angle = FastMath.normalizeAngle(baseAngle - 135);
                    x = biasY * FastMath.cos(angle) >> 10;
                    y = -(biasY * FastMath.sin(angle)) >> 10;
                    this.twinTailX = (super.posX + x + 10);
                    this.twinTailY = (super.posY + y - 10);
                }

                // biasY moves by ±3 per tick and reverses once its magnitude exceeds 9: 7, 4, 1,
                // -2, -5, -8, -11, and then back up.
                biasY += biasX * 3;
                if (FastMath.abs(biasY) > 9) {
                    biasX = (-biasX);
                }
                TrailPoint e = new TrailPoint(this.tipX, this.tipY, 0);
                this.trail.addElement(e);
                TrailPoint r = new TrailPoint(this.tailX, this.tailY, 0);
                this.trail.addElement(r);
                if ((super.itemType == 5) && (this.doubled)) {
                    e = new TrailPoint(this.twinTipX, this.twinTipY, 0);
                    this.trail.addElement(e);
                    r = new TrailPoint(this.twinTailX, this.twinTailY, 0);
                    this.trail.addElement(r);
                }
                // The current position is stored as next tick's origin, so baseAngle follows the
                // direction of the last step.
                this.originX = super.posX;
                this.originY = super.posY;
            }
        }
    }

    public final void paint(Graphics backBuffer)
    {
        if (super.itemType == 4) {
            for (int i = 0; i < this.trail.size(); i++) {
                TrailPoint effect = (TrailPoint)this.trail.elementAt(i);

                // The type 4 trail uses 18 frames of 11 pixels, counted backward from row 17 as
                // the tag grows.
                Resources.drawSpriteRegion(backBuffer, 29, 0, (
                        17 - effect.tag) * 11, 11, 11, effect.x, effect.y, 3);

                effect.tag++;
                // Removing a point inside the loop skips the next point for this frame, and that
                // point ages one frame later.
                if (effect.tag >= 18)
                    this.trail.removeElement(effect);
            }
        }
        else {
            for (int i = 0; i < this.trail.size(); i++) {
                TrailPoint effect = (TrailPoint)this.trail.elementAt(i);
                Resources.drawSpriteRegion(backBuffer, 8, 0, effect.tag * 10, 10, 10, effect.x, effect.y, 3);

                effect.tag++;
                if (effect.tag >= 10)
                    this.trail.removeElement(effect);
            }
        }

        if (Resources.projectileImage(super.itemType) != null)
            if (!this.path.finished) {
                if (super.itemType != 5) {
                    Image img;
                    if ((img = Resources.projectileImage(super.itemType)) != null) {
                        // dirX selects the 24-pixel sprite row and dirY is passed as the
                        // drawRegion transform.
                        backBuffer.drawRegion(img, 0, this.path.dirX * 24, 24, 24, this.path.dirY, this.tipX, this.tipY, 3);
                        backBuffer.drawRegion(img, 0, this.path.dirX * 24, 24, 24, this.path.dirY, this.tailX, this.tailY, 3);
                    }
                } else {
                    Image img;
                    // Type 5 draws the type 3 projectile image.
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
