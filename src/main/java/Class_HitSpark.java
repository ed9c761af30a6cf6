/**
 * The spark of an area attack at one point: the plain hit animation 11, 10 pixels above the
 * point, with no damage number.
 */
public final class Class_HitSpark extends Effect {
   public Class_HitSpark(int x, int y) {
      super(x, y - 10, 11);
   }
}
