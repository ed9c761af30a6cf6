/**
 * The spark of an area attack at one point: the plain hit animation 11, 10 pixels above the
 * point, with no damage number.
 */
public final class HitSpark extends Effect {
   public HitSpark(int x, int y) {
      // The point's own y is not kept; the effect sits at y - 10.
      super(x, y - 10, 11);
   }
}
