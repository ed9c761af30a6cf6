import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Images and drawing helpers shared by the screens. The program's art is not part of it: each
 * image is a blank, transparent placeholder of the size its callers draw.
 */
public final class Resources {
    public static final Image logoImage = blank(40, 16);
    public static final Image iconImage = blank(25, 25);
    public static final Image tileImage = blank(16, 16);
    /**
     * Border colour of a grid cell, then of a highlighted one.
     */
    public static final int[] colors = {0x5a7d7e, 0xaf6800};
    private static final Random random = new Random();

    /**
     * 0 to n - 1.
     */
    public static int random(int n) {
        return n <= 0 ? 0 : Math.abs(random.nextInt() % n);
    }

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

    /**
     * The box around the selected cell of a grid.
     */
    public static void drawCursor(Graphics g, int x, int y, int w, int h) {
        g.setColor(colors[1]);
        g.fillRect(x, y, w, h);
    }

    /**
     * The bar behind the selected line of a list.
     */
    public static void drawHighlight(Graphics g, int x, int y, int w, int h) {
        g.setColor(colors[1]);
        g.fillRect(x, y, w, h);
    }
}
