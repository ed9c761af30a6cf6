/*
 * A world object that draws a centred marker image, then the shared sprite if one is set, then a
 * text label above it. The sprite and label bob over an eight-frame cycle that advances on each
 * render.
 */
import javax.microedition.lcdui.Graphics;

public final class NameMarker extends GameObject {
   public String label;
   private byte frame;
   public static SpriteSheet sprite;

   public NameMarker(String text, int posX, int posY) {
      super(posX, posY, 0);
      super.x = (short)posX;
      super.y = (short)posY;
      this.label = text;
      this.frame = (byte)Resources.random(8);
   }

   public final void update() {
   }

   public final void render(Graphics g) {
      ++this.frame;
      if (this.frame >= 8) {
         this.frame = 0;
      }

      int baseX = super.x;
      int baseY = super.y;
      g.drawImage(Resources.markerImage, baseX, baseY, 3);
      if (sprite != null) {
         // Both bob by frame / 2 pixels; at frame 5 they move down 2, putting the label at y - 30.
         sprite.drawFrame(0, super.x, super.y - 10 + this.frame / 2, 0, 33, g);
      }

      Fonts.defaultFont.drawString(g, this.label, baseX, super.y - 32 + this.frame / 2, 2);
   }
}
