/*
 * Foreground sprite placed on a 16-pixel grid. It is drawn only when inside the camera view, and
 * it sends a tree request when its image is missing. getDepth returns the sprite's bottom pixel
 * row.
 */
import javax.microedition.lcdui.Graphics;

public class ForegroundElement extends GameObject {

    public int spriteId;

    public ForegroundElement(int x, int y, int spriteId) {
        this.x = (short)x;
        this.y = (short)y;
        this.spriteId = spriteId;
        type = 13;
    }

    public void render(Graphics g) {
        TreeInfo sprite = Resources.getSpriteData(spriteId);
        // Grid position times 16 plus the sprite's type and variant offsets; for example, x 3 with
        // type 4 draws at pixel 52.
        int drawX = (x << 4) + sprite.type;
        int drawY = (y << 4) + sprite.variant;
        if (drawX >= GameScreen.cameraX - sprite.width
                && drawY >= GameScreen.cameraY - sprite.height
                && drawX <= GameScreen.cameraX + GameCanvas.screenWidth
                && drawY <= GameScreen.cameraY + GameCanvas.screenHeight) {
            // request the image again when it has not been drawn for three minutes
            if (System.currentTimeMillis() - sprite.timestamp > 180000L
                    && sprite.image == null) {
                PacketSender.getInstance().sendTreeRequest(sprite.offset, 0, 0);
            }
            // The stamp is refreshed on every visible frame, so a missing image is requested only
            // when the previous visible frame was more than 180 s earlier.
            sprite.timestamp = System.currentTimeMillis();
            if (sprite.image != null) {
                g.drawImage(sprite.image, drawX, drawY, Graphics.LEFT | Graphics.TOP );
            }
        }
    }

    public final void moveTo(short i, short j) {
    }

    public final int getDepth() {
        // y times 16 plus the sprite's offset and height gives the sprite's bottom row in pixels.
        return (y
                << 4)
                + Resources.getOffsetY(spriteId)
                + Resources.getHeight(spriteId);
    }
}
