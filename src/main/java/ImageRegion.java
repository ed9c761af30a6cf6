/**
 * A rectangle of a sprite sheet: the region id and its source position and size in the image.
 * The parsers read the five values as unsigned bytes in constructor order (id, x, y, width,
 * height); SpriteData sets them one by one.
 */
public final class ImageRegion {
   public short id;
   public short x;
   public short y;
   public short width;
   public short height;

   public ImageRegion() {
   }

   public ImageRegion(int id, int x, int y, int width, int height) {
      // Each value keeps its low 16 bits. Parsed bytes of 0..255 fit, while ints above 32767 turn
      // negative.
      this.id = (short)id;
      this.x = (short)x;
      this.y = (short)y;
      this.width = (short)width;
      this.height = (short)height;
   }
}
