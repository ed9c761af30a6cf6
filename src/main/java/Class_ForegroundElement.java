import javax.microedition.lcdui.Graphics;

public class Class_ForegroundElement extends Class_MapObject {

    public int spriteId;

    public Class_ForegroundElement(int x, int y, int tileIndex) {
        this.x = (short)x;
        this.y = (short)y;
        spriteId = tileIndex;
        type = 13;
    }

    public void draw(Graphics g) {
        Class_SpriteData barrel = Class_Resources.getSpriteData(spriteId);
        // Tile coordinates times 16 plus the sprite's offsets give pixel position.
        int width = (x << 4) + barrel.type;
        int height = (y << 4) + barrel.variant;
        if (width >= Class_World.cameraX - barrel.width
                && height >= Class_World.cameraY - barrel.height
                && width <= Class_World.cameraX + Class_World.viewWidth
                && height <= Class_World.cameraY + Class_World.viewHeight) {
            // request the image again when it has not been drawn for three minutes
            if (System.currentTimeMillis() - barrel.timestamp > 180000L
                    && barrel.image == null) {
                Class_RequestSender.getInstance().sendConditionalThreeBytes(barrel.offset, 0, 0);
            }
            barrel.timestamp = System.currentTimeMillis();
            if (barrel.image != null) {
                g.drawImage(barrel.image, width, height, Graphics.LEFT | Graphics.TOP );
            }
        }
    }

    public final void moveTo(short i, short j) {
    }

    /**
     * Depth is the sprite's bottom edge in pixels, for draw ordering.
     */
    public final int getDepth() {
        boolean flag = false;
        return (y
                << 4)
                + Class_Resources.getOffsetY(spriteId)
                + Class_Resources.getHeight(spriteId);
    }
}
