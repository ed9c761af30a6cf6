/*
 * Animates a sword falling from 120 pixels above a point, then three widening rings of sparks
 * around it. The constructor also queues a ground effect, repeated three times, on the front list.
 * update waits 10 ticks, speeds up the fall, moves this effect from the back list to the front
 * list on landing and removes it after the third ring. draw shows the sword sprite while it is in
 * the air and the impact image afterwards.
 */
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FallingSwordEffect extends Effect
{
    private int height;
    private byte frame;
    private byte fallSpeed;
    private byte delay;
    private byte radius;
    private static SpriteSheet swordSprite;
    private static Image impactImage;
    
    public FallingSwordEffect(final int x, final int y) {
        this.height = 120;
        this.frame = 0;
        this.fallSpeed = 5;
        this.delay = 10;
        this.radius = 0;
        this.x = x;
        this.y = y;
        final Effect groundEffect = new Effect(x, y, 34);
        groundEffect.repeat = 3;
        EffectList.frontEffects.addElement(groundEffect);
    }
    
    @Override
    public final void update() {
        if (this.delay > 0) {
            --this.delay;
        }
        // The sword drops with increasing speed until it reaches the ground
        if (this.delay <= 0 && this.height > 0) {
            this.height -= this.fallSpeed;
            this.fallSpeed += 5;
            // Falls of 5, 10, 15, 20, 25 and 30 leave 15 pixels, so the seventh step of 35
            // overshoots to -20 and is clamped to 0.
            if (this.height < 0) {
                this.height = 0;
                EffectList.backEffects.removeElement(this);
                EffectList.frontEffects.addElement(this);
            }
        }
        // After landing, a widening ring of sparks is spawned every other tick
        if (this.height == 0 && GameCanvas.tick % 2 == 1) {
            for (int i = 0; i < 10; ++i) {
                final int dx = this.radius * MathUtil.cos(i * 36) >> 10;
                final int dy = -(this.radius * MathUtil.sin(i * 36)) >> 10;
                // dy - 2*(dy/3) flattens the ring vertically, so a dy of -30 becomes -10.
                EffectList.addFrontEffect(this.x + dx, this.y + (dy + (-(dy / 3) << 1)) - 10, 15);
            }
            this.radius += 10;
            // Rings are spawned at radius 0, 10 and 20, and the effect is removed after the third.
            if (this.radius == 30) {
                EffectList.frontEffects.removeElement(this);
            }
        }
    }
    
    @Override
    public final void draw(final Graphics graphics) {
        if (this.height > 0) {
            // frame runs 0 to 5 and is divided by 3, so each of the two sprite frames shows for
            // three draws.
            FallingSwordEffect.swordSprite.drawFrame(this.frame / 3, this.x, this.y - this.height, 0, 33, graphics);
        }
        else {
            graphics.drawImage(FallingSwordEffect.impactImage, this.x, this.y, 33);
        }
        ++this.frame;
        if (this.frame >= 6) {
            this.frame = 0;
        }
    }
    
    static {
        try {
            FallingSwordEffect.swordSprite = new SpriteSheet(Image.createImage("/sword skill/kiem01.png"), 12, 39);
            FallingSwordEffect.impactImage = Image.createImage("/sword skill/all1.png");
        }
        catch (IOException ex) {
            ex.printStackTrace();
        }
    }
}
