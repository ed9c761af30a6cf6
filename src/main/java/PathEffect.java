import javax.microedition.lcdui.Graphics;

public final class PathEffect extends Effect {
    private int targetX;
    private int targetY;
    private int index;
    private int[] pathX;
    private int[] pathY;
    private int deltaX;
    private int deltaY;
    private int delay;
    private byte frame;

    /**
     * Moves along straight-line points from start to target, one point per tick after a delay.
     */
    public PathEffect(final int x, final int y, final int targetX, final int targetY) {
        this.targetY = 0;
        this.index = 0;
        this.x = x;
        this.y = y;
        this.targetX = targetX;
        this.targetY = targetY;
        final PathEffect self = this;
        self.deltaX = self.targetX - self.x;
        self.deltaY = self.targetY - self.y;
        MathUtil.angle(self.deltaX, self.deltaY);
        // one path point per 20 pixels of Manhattan distance, at least two
        int n2;
        // Example: deltaX 100 and deltaY 40 give 140 / 20 = 7 points. Point i lies at start +
        // i*delta/7, so the last precomputed point falls short of the target.
        if ((n2 = (Math.abs(self.deltaX) + Math.abs(self.deltaY)) / 20) < 2) {
            n2 = 2;
        }
        self.pathX = new int[n2];
        self.pathY = new int[n2];
        for (int i = 0; i < n2; ++i) {
            self.pathX[i] = self.x + i * self.deltaX / n2;
            self.pathY[i] = self.y + i * self.deltaY / n2;
        }
        // After 10 ticks of delay, the index first advances on the 11th update.
        self.delay = 10;
    }

    @Override
    public final void draw(final Graphics graphics) {
        if (Resources.getEffectImage(10) != null) {
            graphics.drawRegion(Resources.getEffectImage(10), 0, this.frame * SkillProjectile.EFFECT_SIZES[1][10], SkillProjectile.EFFECT_SIZES[0][10], SkillProjectile.EFFECT_SIZES[1][10], 0, this.pathX[this.index], this.pathY[this.index], 3);
        }
    }

    public final void update() {
        if (this.delay >= 0) {
            --this.delay;
        }
        // Animation frames cycle 0, 1, 2 every tick, even during the delay.
        if (++this.frame >= 3) {
            this.frame = 0;
        }
        if (this.delay < 0) {
            if (this.index < this.pathX.length) {
                ++this.index;
            }
            if (this.index >= this.pathX.length) {
                // The index is clamped to the last point so paint stays in bounds. That point is
                // moved onto the exact target when finishing.
                this.index = this.pathX.length - 1;
                this.pathX[this.index] = this.targetX;
                this.pathY[this.index] = this.targetY;
                this.finished = true;
            }
        }
    }
}
