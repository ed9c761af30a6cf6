/**
 * Mutable rectangle given as integer left, top, width and height.
 */
public class Rect {
   public int left;
   public int top;
   public int width;
   public int height;
}
