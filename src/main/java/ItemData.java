/*
 * Item record with text and stat fields. draw paints its icon from image id 7500 plus offset, so
 * offset 3 gives image 7503.
 */
import javax.microedition.lcdui.Graphics;

public final class ItemData {
   public String name = "";
   public String description = "";
   public byte type;
   public byte rarity;
   public short level;
   public long expiry;
   public int count;
   public byte offset = 0;

   public final void draw(Graphics g, int x, int y) {
      // Item icons start at image id 7500.
      ImageCache.drawImage(g, (short)(7500 + this.offset), x, y);
   }
}
