/*
 * A mutable holder for a single MIDP image reference.
 */
import javax.microedition.lcdui.Image;

public final class ImageHolder {
	public Image image;
}
