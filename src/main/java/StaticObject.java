/*
 * A ground item that never dies. Its level indexes both the names table and an image table whose
 * entry, offset by 8000, picks the image, which is drawn raised by bounceOffset.
 */
import javax.microedition.lcdui.Graphics;

public final class StaticObject
  extends GroundItem
{
  public static String[] names = { "" };
  public static byte[] levels = new byte[1];
  
  public final void render(Graphics g)
  {
    ImageCache.drawImage(g, (short)(levels[this.level] + 8000), x, y - this.bounceOffset);
  }
  
  public final String getName()
  {
    return names[this.level];
  }
  
  public final boolean isAlive()
  {
    return true;
  }
}
