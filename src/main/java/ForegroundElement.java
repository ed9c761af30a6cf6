import javax.microedition.lcdui.Graphics;

public class ForegroundElement extends GameObject {

    public int spriteId;

    public ForegroundElement(int x, int y, int tileIndex) {
        this.x = (short)x;
        this.y = (short)y;
        spriteId = tileIndex;
        type = 13;
    }

    public void render(Graphics g) {
        TreeInfo barrel = Resources.getSpriteData(spriteId);
        // Tile coordinates times 16 plus the sprite's offsets give pixel position.
        int width = (x << 4) + barrel.type;
        int height = (y << 4) + barrel.variant;
        if (width >= GameScreen.cameraX - barrel.width
                && height >= GameScreen.cameraY - barrel.height
                && width <= GameScreen.cameraX + GameCanvas.screenWidth
                && height <= GameScreen.cameraY + GameCanvas.screenHeight) {
            // request the image again when it has not been drawn for three minutes
            if (System.currentTimeMillis() - barrel.timestamp > 180000L
                    && barrel.image == null) {
                PacketSender.getInstance().sendConditionalThreeBytes(barrel.offset, 0, 0);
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
                + Resources.getOffsetY(spriteId)
                + Resources.getHeight(spriteId);
    }
}
