import javax.microedition.lcdui.Graphics;

/**
 * Base for skill effects updated and drawn each tick.
 */
public abstract class SkillEffect {
   public boolean dead;

   public abstract void spawn(int x, int y, int dx, int dy, byte kind, Actor source, Actor target);

   public abstract void setDepth(int depth);

   public abstract void update();

   public abstract void draw(Graphics g);

   /**
    * Throws the effect from (x, y) at (targetX, targetY) with the given speed; hit tells whether it
    * strikes the target (showing damage) or misses and lands beside it. Only thrown effects
    * (Projectile) override it; the others are started by spawn and ignore it.
    */
   public void launch(int x, int y, int damage, int targetX, int targetY, byte speed, boolean hit) {
   }
}
