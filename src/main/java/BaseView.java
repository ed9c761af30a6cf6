/*
 * Base view with empty reset, paint and setMode hooks for subclasses to override.
 */
import javax.microedition.lcdui.Graphics;

public class BaseView {
   public void reset() {
   }

   public void paint(Graphics g) {
   }

   public void setMode(int mode) {
   }
}
