import javax.microedition.lcdui.Image;

/**
 * The frames of one weapon sprite set: an image and, per facing and frame ([dir][frame]), the
 * source rectangle in it and the offset from the unit's position. Filled when the set is loaded
 * (Resources.loadWeaponSprite); the image stays null until it arrives.
 */
public class WeaponFrames {

    public Image image;
    /**
     * All six arrays are indexed alike, [dir][frame]; srcX, srcY, width and height give the source
     * rectangle.
     */
    public int[][] srcX;
    public int[][] srcY;
    public int[][] width;
    public int[][] height;
    public int[][] offsetX;
    public int[][] offsetY;
}
