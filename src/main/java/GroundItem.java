/**
 * Tracks a ground item's lifetime and glides it toward a target point with a small bounce.
 * setLevel and launch stamp startTime, which update measures lifetimes from. moveTo and launch set
 * moveState and reset the bounce, and update, called once per tick, eases the position toward the
 * target. On arrival the item snaps to the target and the move ends; the item is also removed if
 * moveTo started that move.
 */
public abstract class GroundItem extends GameObject {
    public short level;
    public boolean expired = false;
    private int moveState;
    private short targetX;
    private short targetY;
    short bounceOffset;
    private short bounceVelocity;
    private static short initialBounceVelocity = 6;
    private long startTime;

    public final void setLevel(short level) {
        this.level = level;
        startTime = System.currentTimeMillis();
    }

    public final void moveTo(short x, short y) {
        this.targetX = x;
        this.targetY = y;
        this.moveState = 2;
        this.bounceOffset = 0;
        this.bounceVelocity = initialBounceVelocity;
    }

    public final void launch(short x, short y, short tx, short ty) {
        this.x = x;
        this.y = y;
        this.targetX = tx;
        this.targetY = ty;
        this.moveState = 1;
        this.bounceOffset = 0;
        this.bounceVelocity = initialBounceVelocity;
        this.startTime = System.currentTimeMillis();
    }

    public final void placeAt(short x, short y) {
        this.x = x;
        // Adds a jitter of -4 to +3 to y, since the low three bits give 0 to 7.
        this.y = (short) (y - 4 + (GameCanvas.random.nextInt() & 7));
    }

    public final void update() {
        long now = System.currentTimeMillis();
        // Types 3 and 6 are removed 25 s after startTime. Type 4 is removed after 60 s from level
        // 10 up, and after 15 s below that.
        if (this.type != 3 && this.type != 6) {
            if (this.type == 4) {
                int lifetime = this.level >= 10 ? 60000 : 15000;
                if (now - this.startTime > lifetime) {
                    this.removed = true;
                }
            }
        } else if (now - this.startTime > 25000L) {
            this.removed = true;
        }

        if (this.moveState == 1 || this.moveState == 2) {
            // The arithmetic shift covers a quarter of the gap, rounding down. A gap of 20 gives 5
            // and a gap of -3 gives -1, but a gap of 3 gives 0, so the snap below is what finishes
            // the move.
            int step = this.targetX - this.x >> 2;
            this.x = (short) (this.x + step);
            step = this.targetY - this.y >> 2;
            this.y = (short) (this.y + step);

            // Velocity runs from 6 down to -6, so the offset peaks at 21 and sums back to exactly
            // 0 after 13 ticks, then stops changing.
            if (this.bounceVelocity >= -initialBounceVelocity) {
                this.bounceOffset = (short) (this.bounceOffset + this.bounceVelocity);
                this.bounceVelocity = (short) (this.bounceVelocity - 1);
            }

            if ((MathUtil.abs(this.x - this.targetX) < 4 || MathUtil
                    .abs(this.y - this.targetY) < 4) && this.bounceOffset <= 1) {
                // Either axis within 4 counts as arrival, but only once the bounce has come back
                // down to 1 or less.
                this.x = this.targetX;
                this.y = this.targetY;
                this.bounceOffset = 0;
                this.bounceVelocity = 0;
                if (this.moveState == 2) {
                    this.removed = true;
                }

                this.moveState = 0;
            }
        }

    }

    public boolean isAlive() {
        return true;
    }

    public final boolean isBlocking() {
        return true;
    }
}
