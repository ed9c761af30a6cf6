/*
 * Marker effect that blinks by drawing only on even ticks. Each time it draws a 39x24 cell from
 * the marker image, using row imageIndex, centred on (x, y). The constructor passes zeros to the
 * superclass and sets the position and row itself.
 */
import javax.microedition.lcdui.Graphics;

public final class BlinkMarker extends SparkleEffect {
   public BlinkMarker(int posX, int posY, int imageIndex, int speed, int cellwidth, int cellheight, boolean glow, boolean inBackList) {
      super(posX, posY, imageIndex, 0, 0, 0, false, false);
      this.x = posX;
      this.y = posY;
      this.imageIndex = imageIndex;
   }

   // Drawn on every other frame only, so the marker blinks.
   public final void draw(Graphics g) {
      if (GameCanvas.tick % 2 == 0) {
         // Each row is 24 px tall, so imageIndex 2 starts at source y 48.
         g.drawRegion(Resources.getMarkerImage(), 0, this.imageIndex * 24, 39, 24, 0, this.x, this.y, 3);
      }

   }
}
