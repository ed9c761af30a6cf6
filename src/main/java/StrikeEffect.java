/**
 * A blow landing at a point: the impact animation 15 plays 20 pixels above the point, and the
 * damage rises from it on the first update. A damage of 0 or 2000000 shows no number, as in the
 * skill behaviours that hit directly.
 */
public class StrikeEffect extends Effect {
   private int hitX;
   private int hitY;
   private int damage;
   private boolean shown;

   public StrikeEffect(int x, int y, int damage) {
      // The animation sits 20 pixels above the point; hitX and hitY keep the point itself for the
      // number.
      super(x, y - 20, 15);
      this.hitX = x;
      this.hitY = y;
      this.damage = damage;
   }

   public void update() {
      // shown makes the number appear only once, however many times update runs.
      if (!this.shown) {
         this.shown = true;
         if (this.damage != 0 && this.damage != 2000000) {
            GameCanvas.world.addFloatingText("-" + this.damage, 0, this.hitX, this.hitY - 15, 1, -2);
         }
      }

      super.update();
   }
}
