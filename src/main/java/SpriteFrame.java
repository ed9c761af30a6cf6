/**
 * Holds a position, size and animation fields; speed starts at 0.
 */
public final class SpriteFrame {
   public int x;
   public int y;
   public int width;
   public int height;
   public int frame;
   public int speed = 0;
   public int delay;
   public byte type;

   public SpriteFrame() {
   }

   public SpriteFrame(int x, int y) {
      this.x = x;
      this.y = y;
   }
}
