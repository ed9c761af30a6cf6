/*
 * Static map decoration drawn from ImageCache entry 3200 + imageIndex, centred horizontally with
 * its bottom edge at (x, y); moveTo ignores movement.
 */
import javax.microedition.lcdui.Graphics;

public final class Decoration extends GameObject {
    public short typeId = 0;
    public int height = 1;
    public byte imageIndex = 0;

    public Decoration(int typeCode, int startX, int startY, int textureIndex) {
        typeId = (short)typeCode;
        x = (short)startX;
        y = (short)startY;
        imageIndex = (byte)textureIndex;
        type = 11;
        height = 1;
    }

    public final void moveTo(short dx, short dy) {
    }

    public final void render(Graphics g) {
        if (typeId > -1) {
            ImageEntry texture;
            if ((texture = ImageCache.getImage((short)(imageIndex + 3200))) == null) return;
            // Nothing is drawn while the cache entry is missing or its loaded flag is true.
            if (texture.loaded) return;
            // A height of 1 marks it unset, so the first drawn image's height replaces it.
            if (height == 1) {
                height = texture.image.getHeight();
            }
            g.drawImage(texture.image, x, y, Graphics.HCENTER | Graphics.BOTTOM);
        }
    }
}
