import javax.microedition.lcdui.Graphics;

final class FallingEffect extends Effect {
    private int angle;
    private int targetX;
    private int targetY;
    private byte frame;
    private byte speed;
    private boolean landed;
    private EffectSheet sheet;

    public FallingEffect(final EffectSheet imageSet, final int n, final int n2) {
        this.sheet = imageSet;
        this.angle = 0;
        this.frame = 0;
        this.speed = 10;
        // The landing point is 10 pixels above the given y. The effect starts 50 right of it and
        // 150 above it.
        final int n3 = n2 - 10;
        this.targetX = n;
        this.targetY = n3;
        this.posX = n + 50;
        this.posY = n3 - 150;
        this.speed = (byte) (5 + GameUtils.randomInt(10));
        this.angle = FixedMath.angleOf(n - this.posX, -(n3 - this.posY));
    }

    public final void update() {
        if (!this.landed) {
            // cos and sin are shifted right by 10, so they are read as fixed point with 10
            // fraction bits.
            final int n = this.speed * FixedMath.cos(this.angle) >> 10;
            final int n2 = -(this.speed * FixedMath.sin(this.angle)) >> 10;
            // The fall accelerates by 2 per tick.
            this.speed += 2;
            this.posX += n;
            this.posY += n2;
            final int n3 = this.posX;
            final int n4 = this.posY;
            // Within 20 pixels it snaps to the target row, moves from the back layer to the front
            // layer, and starts the landing frames at 4.
            if (FixedMath.distance(n3, n4, this.targetX, this.targetY) <= 20) {
                this.posY = this.targetY;
                this.frame = 4;
                this.landed = true;
                EffectLayers.frontEffects.addElement(this);
                EffectLayers.backEffects.removeElement(this);
            }
        } else if (++this.frame >= 12) {
            EffectLayers.frontEffects.removeElement(this);
        }
    }

    public final void paint(final Graphics graphics) {
        graphics.drawRegion(this.sheet.image, 0, 15 * (this.frame / 3), 13, 15, 0, this.posX, this.posY, 3);
    }
}
