/*
 * Public data holder pairing an image with use time, load flag, frame count and priority.
 */
import javax.microedition.lcdui.Image;

public final class ImageEntry {

    public long lastUsed;
    public boolean loaded;
    public int frameCount;
    public byte priority = 0;
    public Image image;

}
