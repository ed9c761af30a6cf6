/*
 * Animates an orb flying straight from 40 pixels above a start point toward a target, advancing 6
 * pixels per update. Until the hit, update keeps x,y on the target and re-aims from the fixed
 * start point. Once the travelled distance exceeds the distance to the target, the hit knocks the
 * target back, shows up to two damage texts and spawns impact effects. draw places the orb along
 * the current angle and scatters three animated particles around it, using the static per-type
 * tables.
 */
import javax.microedition.lcdui.Graphics;

public final class OrbProjectile extends Effect
{
    private Actor target;
    private boolean hit;
    private boolean spawnImpact;
    private int angle;
    private int traveled;
    private int age;
    private int startX;
    private int distance;
    private int startY;
    private int[] frames;
    public String[] damageTexts;
    private int type;
    private static byte[][] imageIds;
    private static byte[][] frameSizes;
    private static byte[] frameCounts;
    public boolean special;
    
    public OrbProjectile(final int fromX, final int fromY, final Actor target, final int type, final boolean flag) {
        this.hit = false;
        this.spawnImpact = true;
        this.angle = 0;
        this.type = 0;
        this.special = false;
        this.type = type;
        this.x = target.x;
        this.y = target.y - 10;
        this.startX = fromX;
        this.startY = fromY - 40;
        this.target = target;
        this.angle = MathUtil.angle(this.target.x - 10 - this.startX, -(this.target.y - this.startY));
        this.distance = MathUtil.distance(this.startX, this.startY, this.target.x - 10, this.target.y);
        this.frames = new int[3];
        for (int i = 0; i < 3; ++i) {
            this.frames[i] = Resources.random(6);
        }
        // Both slots start null; update shows only the slots filled before the hit lands.
        this.damageTexts = new String[2];
    }
    
    @Override
    public final void update() {
        this.angle = MathUtil.angle(this.x - this.startX, -(this.y - this.startY));
        this.distance = MathUtil.distance(this.startX, this.startY, this.x, this.y);
        this.traveled += 6;
        ++this.age;
        // Follow the target until the orb has covered the distance to it
        if (!this.hit) {
            this.x = this.target.x;
            this.y = this.target.y - 10;
        }
        // Example: a target 30 pixels away is hit on the sixth update, when traveled reaches 36.
        if (this.traveled > this.distance && !this.hit) {
            EffectList.addBackEffect(this.target.x, this.target.y - 10, 12);
            EffectList.backEffects.removeElement(this);
            this.target.startKnockback();
            // Setting hit freezes x,y and keeps this block from running twice.
            this.hit = true;
            if (this.damageTexts[0] != null) {
                GameCanvas.world.addFloatingText(this.damageTexts[0], 0, this.x, this.y - 15, 1, -2);
            }
            if (this.damageTexts[1] != null) {
                GameCanvas.world.addFloatingText(this.damageTexts[1], 0, this.x, this.y - 15, 2, -2);
            }
            if (this.spawnImpact) {
                SparkleEffect impact = null;
                // Type 1 gets a small sparkle and other types a larger one. Type 2 also launches a
                // trail projectile from the target's direction offset, which takes special as its
                // doubled flag.
                if (this.type == 1) {
                    impact = new SparkleEffect(this.x, this.y, 4, 5, 14, 14, false, false);
                }
                else {
                    impact = new SparkleEffect(this.x, this.y, 28, 3, 32, 31, true, false);
                    if (this.type == 2) {
                        final TrailProjectile projectile = new TrailProjectile(this.target.x + UnitBehavior.frameOffsetX[this.target.direction], this.target.y + UnitBehavior.frameOffsetY[this.target.direction], this.target, this.target, (byte) 5);
                        projectile.doubled = this.special;
                        EffectList.backEffects.addElement(projectile);
                    }
                }
                EffectList.frontEffects.addElement(impact);
            }
        }
    }
    
    @Override
    public final void draw(final Graphics graphics) {
        // traveled times the sine and cosine values, shifted right by 10, gives the offset along
        // the angle. y is negated to match the negated y used when the angle was computed.
        final int offsetX = this.traveled * MathUtil.cos(MathUtil.normalizeAngle(this.angle)) >> 10;
        final int offsetY = -(this.traveled * MathUtil.sin(MathUtil.normalizeAngle(this.angle))) >> 10;
        graphics.drawImage(Resources.orbImage, this.startX + offsetX, this.startY + offsetY, 3);
        for (int i = 0; i < 3; ++i) {
            // frameSizes is read at row type<<1, so type 1 uses row 2. The source y steps by one
            // frame height for every two values of frames[i].
            Resources.drawFrame(graphics, OrbProjectile.imageIds[this.type][0], 0, this.frames[i] / 2 * OrbProjectile.frameSizes[this.type << 1][1], OrbProjectile.frameSizes[this.type << 1][0], OrbProjectile.frameSizes[this.type << 1][1], this.startX + offsetX + Resources.random(10) - 5, this.startY + offsetY + Resources.random(10) - 10, 3);
            ++this.frames[i];
            // With type 0's count of 3, frames cycle 0, 1, 2 and select rows 0, 0, 1.
            if (this.frames[i] >= OrbProjectile.frameCounts[this.type]) {
                this.frames[i] = 0;
            }
        }
    }
    
    static {
        OrbProjectile.imageIds = new byte[][] { { 15, 28 }, { 4, 4 }, { 15, 28 } };
        OrbProjectile.frameSizes = new byte[][] { { 17, 36 }, { 32, 31 }, { 14, 14 }, { 17, 36 }, { 17, 36 } };
        OrbProjectile.frameCounts = new byte[] { 3, 5, 3 };
    }
}
