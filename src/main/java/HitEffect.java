/**
 * The boss's blow on one victim: the same impact and damage number as a skill's StrikeEffect.
 */
public final class HitEffect extends StrikeEffect {
   /**
    * Takes the same arguments as StrikeEffect and changes nothing about them.
    */
   public HitEffect(int x, int y, int damage) {
      super(x, y, damage);
   }
}
