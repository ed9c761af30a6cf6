import javax.microedition.lcdui.Graphics;

/**
 * Plays a one-shot sprite animation from ParticleEmitter data at a world position. It can follow
 * an owner entity when attached is 0. advanceFrame steps through the animation's indexData and
 * removes the effect from the world's effects list after the last entry or when the data is
 * missing. draw looks up the frame named by the current index and blits each of its parts from the
 * sprite image.
 */
public final class EffectAnimation extends GameObject {
    /**
     * Position in indexData, starting at 0 and raised by one on each advanceFrame call.
     */
    private byte frameIndex;
    public short animationId;
    public short ownerId;
    public short offsetX;
    /**
     * When this is 0, draw re-anchors to the entity with ownerId plus the offsets; any other value
     * keeps the stored x and y.
     */
    public byte attached;
    public short offsetY = 0;

    public EffectAnimation()
    {
        this.offsetX = 0;
        this.priority = 100;
        this.frameIndex = 0;
    }

    public final void advanceFrame()
    {
        SpriteData animation;
        if ((animation = ParticleEmitter.findById(this.animationId)) != null)
        {
            // With 4 entries in indexData, frames 0 to 3 are shown, and the effect is removed on
            // the fourth advance when frameIndex reaches 4.
            if (++this.frameIndex < animation.indexData.length)
            {
                return;
            }
        }
        this.removeFromList();
    }

    public final void draw(Graphics g)
    {
        SpriteData animation;
        if ((animation = ParticleEmitter.findById(this.animationId)) != null)
        {
            GameObject owner;
            // If the owner entity is not found, the last stored x and y are used.
            if (this.attached == 0 && (owner = GameCanvas.world.findEntity(this.ownerId)) != null)
            {
                // The sums are cast to short, so positions wrap if they leave the short range.
                this.x = (short)(owner.x + this.offsetX);
                this.y = (short)(owner.y + this.offsetY);
            }
            short drawY = this.y;
            short drawX = this.x;
            // indexData maps the frame number to an entry in frames.
            Frame frame = animation.frames[animation.indexData[this.frameIndex]];
            // Draws each part at the effect position plus that part's dx and dy; partIds and dy
            // must be at least as long as dx.
            for (int i = 0; i < frame.dx.length; ++i)
            {
                byte partId = frame.partIds[i];
                int partIndex = 0;
                ImageRegion part = null;
                // find the image part with the frame's part id
                while (true)
                {
                    if (partIndex >= animation.parts.length)
                    {
                        part = null;
                        break;
                    }
                    if (animation.parts[partIndex].id == partId)
                    {
                        part = animation.parts[partIndex];
                        break;
                    }
                    ++partIndex;
                }
                // With transform 0 and anchor 0, the region is drawn untransformed with its
                // top-left corner at the computed point.
                g.drawRegion(animation.image, part.x, part.y, part.width, part.height, 0, drawX + frame.dx[i], drawY + frame.dy[i], 0);
            }
        }
    }

    private void removeFromList()
    {
        // After removal the effect is no longer in world.effects.
        GameCanvas.world.effects.removeElement(this);
    }

    public final void setOffset(short dx, short dy)
    {
    }
}
