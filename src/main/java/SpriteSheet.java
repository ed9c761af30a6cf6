import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An image cut into equal frames, numbered left to right and then top to bottom (a single row or
 * column is the usual strip).
 */
public class SpriteSheet {

    public Image image;
    private int frameWidth;
    private int frameHeight;

    public SpriteSheet(Image image, int frameWidth, int frameHeight) {
        this.image = image;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

    /**
     * Draws one frame with the given transform and anchor; nothing when the image is missing or
     * the frame lies outside it.
     */
    public void drawFrame(int frame, int x, int y, int transform, int anchor, Graphics g) {
        if (this.image == null || frame < 0 || this.frameWidth <= 0 || this.frameHeight <= 0) {
            return;
        }
        // An image narrower than one frame still counts one column, so the modulo below never
        // divides by zero; the bound check then rejects the frame.
        int columns = this.image.getWidth() / this.frameWidth;
        if (columns <= 0) {
            columns = 1;
        }
        // For example, a 100-pixel-wide image with 24-pixel frames has 4 columns, and frame 5
        // starts at sx 24, sy 24.
        int sx = frame % columns * this.frameWidth;
        int sy = frame / columns * this.frameHeight;
        // A region past the image's edge would make drawRegion throw, so such frames are skipped
        // instead.
        if (sx + this.frameWidth > this.image.getWidth() || sy + this.frameHeight > this.image.getHeight()) {
            return;
        }
        g.drawRegion(this.image, sx, sy, this.frameWidth, this.frameHeight, transform, x, y, anchor);
    }
}
