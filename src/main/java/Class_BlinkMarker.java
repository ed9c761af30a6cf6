import javax.microedition.lcdui.Graphics;

public final class Class_BlinkMarker extends Class_Sprite {
   /**
    * The last five parameters are ignored.
    */
   public Class_BlinkMarker(int posX, int posY, int imageIndex, int extra4, int extra5, int extra6, boolean extra7, boolean extra8) {
      super(posX, posY, imageIndex, 0, 0, 0, false, false);
      this.posX = posX;
      this.posY = posY;
      this.imageIndex = imageIndex;
   }

   // Drawn on every other frame only, so the marker blinks.
   public final void drawSparkles(Graphics g) {
      if (Class_GameCanvas.frameCounter % 2 == 0) {
         // Each marker is a 39x24 cell, stacked vertically by imageIndex.
         g.drawRegion(Class_Utils.getMarkerImage(), 0, this.imageIndex * 24, 39, 24, 0, this.posX, this.posY, 3);
      }

   }
}
