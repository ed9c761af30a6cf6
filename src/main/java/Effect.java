import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;

/**
 * A positioned map effect, held in EffectList.frontEffects/backEffects, in Actor.effects and in
 * the monsters' particle lists. The (x, y, type) constructor plays the numbered animation `type`
 * once at (x, y); subclasses use the no-argument constructor (type -1, no animation) and override
 * update and draw.
 *
 * The numbered animations are the layered SpriteAnimation templates the server registers by id;
 * their image is the ImageCache entry of the same id. Until both arrive nothing is drawn, and a
 * one-shot effect with no frames finishes at its first update.
 */
public class Effect {

    /**
     * One SpriteAnimation per animation id. Only animations whose template has arrived are kept,
     * so a template that comes later is still picked up.
     */
    private static Hashtable animations = new Hashtable();

    public int x;
    public int y;
    /**
     * The animation id; -1 means none.
     */
    public short type = -1;
    /**
     * Set once the effect has played out; the list that holds it then drops it.
     */
    public boolean finished;
    public int targetX;
    public int targetY;
    /**
     * 0 draws the animation as stored, 1 draws it mirrored left to right.
     */
    public byte drawMode;
    /**
     * The number of extra plays after the first one; a negative value replays without end.
     */
    public int repeat;
    private int frame;
    /**
     * 0 plays once (plus the repeats); otherwise the animation loops until this time (ms).
     */
    private long endTime;

    public Effect() {
    }

    /**
     * repeat and endTime stay 0, so the animation plays once unless they are set.
     */
    public Effect(int x, int y, int type) {
        this.x = x;
        this.y = y;
        this.type = (short) type;
        this.frame = 0;
    }

    /**
     * Returns null for a negative id or a template with no frames yet; such results are not
     * cached.
     */
    private static SpriteAnimation getAnimation(int id) {
        if (id < 0) {
            return null;
        }
        String key = String.valueOf(id);
        SpriteAnimation anim = (SpriteAnimation) animations.get(key);
        if (anim == null) {
            anim = new SpriteAnimation(id);
            if (anim.frames.size() == 0) {
                return null;
            }
            animations.put(key, anim);
        }
        return anim;
    }

    public void update() {
        if (this.type < 0 || this.finished) {
            return;
        }
        SpriteAnimation anim = getAnimation(this.type);
        // A missing animation counts as zero frames.
        int count = anim == null ? 0 : anim.frames.size();
        if (this.endTime > 0L) {
            // A timed effect loops its frames until the end time passes.
            if (count > 0) {
                // With zero frames the frame stays as it is, which avoids a modulo by zero.
                this.frame = (this.frame + 1) % count;
            }
            if (System.currentTimeMillis() >= this.endTime) {
                this.finished = true;
            }
            return;
        }
        this.frame++;
        // For example, with 4 frames and repeat 1, frames 0 to 3 play twice, then finished is set.
        if (this.frame >= count) {
            // With no frames even a repeating effect finishes, because the repeat branch needs
            // count > 0.
            if (this.repeat != 0 && count > 0) {
                if (this.repeat > 0) {
                    this.repeat--;
                }
                this.frame = 0;
            } else {
                this.finished = true;
            }
        }
    }

    public void draw(Graphics g) {
        if (this.type < 0 || this.finished) {
            return;
        }
        SpriteAnimation anim = getAnimation(this.type);
        // No frames, or a frame index beyond the loaded frames, draws nothing.
        if (anim == null || this.frame >= anim.frames.size()) {
            return;
        }
        // Direction 2 makes SpriteAnimation mirror the parts about the origin.
        int dir = this.drawMode == 1 ? 2 : 0;
        anim.drawFrameAt(g, this.x, this.y, this.frame, dir);
        anim.drawOverlayAt(g, this.x, this.y, this.frame, dir);
    }

    /**
     * Moves the effect with its owner.
     */
    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * A timed effect that is still running; its owner draws it 12 px higher.
     */
    public boolean isActiveEffect() {
        return this.endTime > 0L && !this.finished;
    }

    /**
     * Makes the animation loop for the given number of seconds; 0 or less plays it once.
     */
    public void setDuration(int seconds) {
        if (seconds > 0) {
            // Multiplying by 1000L keeps the product a long, so large second counts do not
            // overflow int.
            this.endTime = System.currentTimeMillis() + seconds * 1000L;
        } else {
            this.endTime = 0L;
        }
    }
}
