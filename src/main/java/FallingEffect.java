/*
 * Animates one falling sprite from the ice rain sheet. It starts 50 pixels right of and 150 pixels
 * above a landing point that sits 10 pixels above the given position, then speeds up along a fixed
 * angle towards that point. When it lands, it moves from the back effect list to the front list,
 * plays frames 4 to 11, and then removes itself from the front list.
 */
import javax.microedition.lcdui.Graphics;

final class FallingEffect extends Effect {
    private int angle;
    private int targetX;
    private int targetY;
    private byte frame;
    private byte speed;
    private boolean landed;
    private IceRainSkill sheet;

    public FallingEffect(final IceRainSkill imageSet, final int x, final int y) {
        this.sheet = imageSet;
        this.angle = 0;
        this.frame = 0;
        this.speed = 10;
        final int landingY = y - 10;
        this.targetX = x;
        this.targetY = landingY;
        this.x = x + 50;
        this.y = landingY - 150;
        this.speed = (byte) (5 + Resources.random(10));
        // The y difference is negated so the angle has y pointing up, and update negates the sine
        // again to get back to screen coordinates.
        this.angle = MathUtil.angle(x - this.x, -(landingY - this.y));
    }

    public final void update() {
        if (!this.landed) {
            final int dx = this.speed * MathUtil.cos(this.angle) >> 10;
            final int dy = -(this.speed * MathUtil.sin(this.angle)) >> 10;
            this.speed += 2;
            this.x += dx;
            this.y += dy;
            // Anything within 20 pixels counts as landed, because the speed grows by 2 each tick
            // and can step past the exact point.
            if (MathUtil.distance(this.x, this.y, this.targetX, this.targetY) <= 20) {
                this.y = this.targetY;
                this.frame = 4;
                this.landed = true;
                EffectList.frontEffects.addElement(this);
                EffectList.backEffects.removeElement(this);
            }
        } else if (++this.frame >= 12) {
            EffectList.frontEffects.removeElement(this);
        }
    }

    public final void draw(final Graphics graphics) {
        // The sheet row is frame / 3 at 15 pixels per row, so the fall shows row 0 and landing
        // frames 4 to 11 show rows 1 to 3.
        graphics.drawRegion(this.sheet.image, 0, 15 * (this.frame / 3), 13, 15, 0, this.x, this.y, 3);
    }
}
