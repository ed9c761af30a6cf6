/*
 * Moves an effect sprite from a start point to a target along a straight line of evenly spaced
 * points, after a pause of 10 ticks. The constructor works out the points in advance. Each update
 * steps through three animation frames and, once the delay has run out, moves one point per tick.
 * At the end of the path it snaps the last point to the exact target and marks the effect
 * finished. draw shows the current frame of effect image 10 at the current point whenever that
 * image is loaded.
 */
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

    public PathEffect(final int x, final int y, final int targetX, final int targetY) {
        this.targetY = 0;
        this.index = 0;
        this.x = x;
        this.y = y;
        this.targetX = targetX;
        this.targetY = targetY;
        this.deltaX = this.targetX - this.x;
        this.deltaY = this.targetY - this.y;
        MathUtil.angle(this.deltaX, this.deltaY);
        // one path point per 20 pixels of Manhattan distance, at least two
        int count;
        if ((count = (Math.abs(this.deltaX) + Math.abs(this.deltaY)) / 20) < 2) {
            count = 2;
        }
        this.pathX = new int[count];
        this.pathY = new int[count];
        for (int i = 0; i < count; ++i) {
            // Points use integer division of i times the delta by count, so a 100-pixel move in x
            // with 5 points gives offsets 0, 20, 40, 60, 80; the target itself is written only
            // when the path ends.
            this.pathX[i] = this.x + i * this.deltaX / count;
            this.pathY[i] = this.y + i * this.deltaY / count;
        }
        this.delay = 10;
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
        if (++this.frame >= 3) {
            this.frame = 0;
        }
        if (this.delay < 0) {
            // index can briefly reach the array length, and the check below pulls it back to the
            // last point before draw reads it.
            if (this.index < this.pathX.length) {
                ++this.index;
            }
            if (this.index >= this.pathX.length) {
                this.index = this.pathX.length - 1;
                this.pathX[this.index] = this.targetX;
                this.pathY[this.index] = this.targetY;
                this.finished = true;
            }
        }
    }
}
