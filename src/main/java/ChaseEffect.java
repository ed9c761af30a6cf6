/*
 * One point starts at a random offset around the target and closes in on it along each axis
 * separately. Each frame, update moves the point and draw paints cuts of GameCharacter.effectImage
 * there until it arrives.
 */
import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * Particles that move toward the target with a speed that grows each frame. The effect removes
 * itself from EffectList.backEffects when it comes within 5 pixels of the target on both axes.
 */
public final class ChaseEffect
extends Effect {
    private int x;
    private int y;
    private int step;
    private boolean done;
    
    public ChaseEffect(final int targetX, final int targetY, final Actor combatant, final Vector vector) {
        new Vector<>();
        this.type = 2;
        this.targetX = targetX;
        this.targetY = targetY;
        for (int i = 0; i < 20; ++i) {
            this.x = targetX + (20 - Resources.random(40));
            this.y = targetY + (20 - Resources.random(40));
        }
    }
    
    @Override
    public final void update() {
        if (this.x < this.targetX) {
            this.x += this.step;
        }
        // This test runs after the step toward the target, so a point landing on or past targetX
        // is pushed back within the same update.
        if (this.x >= this.targetX) {
            this.x -= this.step;
        }
        if (this.y < this.targetY) {
            this.y += this.step;
        }
        if (this.y > this.targetY) {
            this.y -= this.step;
        }
        // Steps run 0, 1, 2, 3, 4 across five updates, covering 10 pixels; from 15 pixels away, 5
        // remain, which meets the stop test.
        ++this.step;
        if (Math.abs(this.targetX - this.x) <= 5 && Math.abs(this.targetY - this.y) <= 5) {
            this.done = true;
            this.step = 0;
            EffectList.backEffects.removeElement(this);
        }
    }
    
    @Override
    public final void draw(final Graphics graphics) {
        for (int i = 0; i < 5; ++i) {
            // Once done is set, nothing is painted even if draw is still called.
            if (!this.done) {
                graphics.drawRegion(GameCharacter.effectImage, 0, 7, 7, 7, 0, this.x, this.y, 0);
                graphics.drawRegion(GameCharacter.effectImage, 0, 14, 7, 7, 0, this.x + 7 - Resources.random(15), this.y + 7 - Resources.random(15), 0);
            }
        }
    }
}
