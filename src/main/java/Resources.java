import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Images and drawing helpers shared by the screens. The program's art is not part of it: each
 * image is a blank, transparent placeholder of the size its callers draw.
 */
public final class Resources {
    public static final Image logoImage = blank(40, 16);
    public static final Image iconImage = blank(25, 25);

    static Image blank(int width, int height) {
        return Image.createRGBImage(new int[width * height], width, height, true);
    }

    /**
     * A framed box that dialogs and menus are drawn on.
     */
    public static void drawPanel(Graphics g, int x, int y, int w, int h) {
        g.setColor(0x21494a);
        g.fillRect(x, y, w, h);
        g.setColor(0xb5b5b5);
        g.drawRect(x, y, w - 1, h - 1);
        g.drawRect(x + 1, y + 1, w - 3, h - 3);
    }
}
