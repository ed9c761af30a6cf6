/*
 * Builds the bitmap fonts from the device's system font: five small ones in white, black, bold
 * yellow, white and green, and a bold medium white title font. The named fonts point into the
 * array, so altFont and highlightFonts share the bold yellow one.
 */
import javax.microedition.lcdui.Font;

/**
 * The text styles of the program.
 */
public final class Fonts {
    public static final BitmapFont[] fonts = {
        new BitmapFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0xffffff),
        new BitmapFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0x000000),
        new BitmapFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_SMALL), 0xffff00),
        new BitmapFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0xffffff),
        new BitmapFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL), 0x00ff00)
    };
    public static final BitmapFont defaultFont = fonts[0];
    public static final BitmapFont smallFont = fonts[1];
    public static final BitmapFont titleFont = new BitmapFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM), 0xffffff);
    public static final BitmapFont altFont = fonts[2];
    public static final BitmapFont[] highlightFonts = {fonts[2]};
}
