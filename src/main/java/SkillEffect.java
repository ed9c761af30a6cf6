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
}
