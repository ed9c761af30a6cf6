import java.util.Hashtable;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Images the server hands out, kept by id. An entry stands from the first time it is asked for;
 * its image stays null until it has been received.
 */
public final class ImageCache {
    /**
     * Entries are keyed by Short and never removed here. lastUsed is only stamped.
     */
    private static final Hashtable entries = new Hashtable();
    /**
     * The fill (62 by 14) and the frame (62 by 18) of a progress bar.
     */
    public static final Image[] barSprites = {Resources.blank(62, 14), Resources.blank(62, 18)};
    /**
     * Mount sheets (Image) by sheet index; null until the server has sent them.
     */
    public static Vector mountImages;
    /**
     * Images of the map now shown; a map load starts a new array (TileMap.reset).
     */
    public static Image[] images = new Image[10];
    /**
     * The item icon sheet of the quick bar, one frame per item slot; null until it is loaded.
     */
    public static SpriteSheet itemIcons;

    public static ImageEntry getImage(short id) {
        // Equal ids give equal Short keys, so one id maps to one entry.
        Short key = new Short(id);
        ImageEntry entry = (ImageEntry) entries.get(key);
        if (entry == null) {
            entry = new ImageEntry();
            // The callers draw an entry only while `loaded` is false: it stays true until the
            // image is in.
            entry.loaded = true;
            entries.put(key, entry);
        }
        // Every lookup stamps lastUsed, including the one that creates the entry.
        entry.lastUsed = System.currentTimeMillis();
        return entry;
    }

    public static void drawImage(Graphics g, short id, int x, int y) {
        ImageEntry entry = getImage(id);
        if (entry.image != null) {
            // The image is centred on (x, y). Nothing is drawn until the image has arrived.
            g.drawImage(entry.image, x, y, Graphics.HCENTER | Graphics.VCENTER);
        }
    }
}
