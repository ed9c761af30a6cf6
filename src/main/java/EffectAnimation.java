import javax.microedition.lcdui.Graphics;

/**
 * One-shot animation that advances one frame per call and removes itself after the last frame.
 */
public final class EffectAnimation extends GameObject {
    private byte frameIndex;
    public short frameX;
    public short ownerId;
    public short offsetX;
    public byte attached;
    public short offsetY = 0;

    public EffectAnimation()
    {
        this.offsetX = 0;
        this.priority = 100;
        this.frameIndex = 0;
    }

    /**
     * Removes the effect once the index passes the last frame, or at once if its animation id is
     * not found.
     */
    public final void advanceFrame()
    {
        SpriteData animation;
        if ((animation = ParticleEmitter.findById(this.frameX)) != null)
        {
            if (++this.frameIndex < animation.indexData.length)
            {
                return;
            }
        }
        this.removeFromList();
    }

    /**
     * Draws every part of the current frame. Each part is offset from the effect's position.
     */
    public final void draw(Graphics g)
    {
        SpriteData animation;
        if ((animation = ParticleEmitter.findById(this.frameX)) != null)
        {
            GameObject owner;
            // When attached is 0, the effect follows its owner each draw. It keeps its last
            // position if the owner is gone.
            if (this.attached == 0 && (owner = GameCanvas.world.findEntity(this.ownerId)) != null)
            {
                // The sum is cast to short, so positions beyond the short range wrap.
                this.x = (short)(owner.x + this.offsetX);
                this.y = (short)(owner.y + this.offsetY);
            }
            byte frame = this.frameIndex;
            short drawY = this.y;
            short drawX = this.x;
            SpriteData source = animation;
            SpriteData lookup = animation;
            // indexData maps the frame number to an entry in boxes.
            Frame boxes = animation.boxes[animation.indexData[frame]];
            for (int i = 0; i < boxes.dx.length; ++i)
            {
                byte partId = boxes.partIds[i];
                source = lookup;
                int partIndex = 0;
                ImageRegion found = null;
                // find the image part with the frame's part id
                while (true)
                {
                    if (partIndex >= source.parts.length)
                    {
                        found = null;
                        break;
                    }
                    if (source.parts[partIndex].id == partId)
                    {
                        found = source.parts[partIndex];
                        break;
                    }
                    ++partIndex;
                }
                ImageRegion part = found;
                // Each part is drawn at its box offset from the effect's position, untransformed
                // and anchored at 0.
                g.drawRegion(animation.image, part.x, part.y, part.width, part.height, 0, drawX + boxes.dx[i], drawY + boxes.dy[i], 0);
            }
        }
    }

    private void removeFromList()
    {
        GameCanvas.world.effects.removeElement(this);
    }

    public final void setOffset(short dx, short dy)
    {
    }
}
