import javax.microedition.lcdui.Graphics;

final class IconMenuItem extends MenuItem {

   private final ItemIcon icon;

   /**
    * The dialog argument is accepted but not stored; only the label, renderer and sprite are kept.
    */
   IconMenuItem(ShopScreen dialog, String label, Action renderer, ItemIcon sprite) {
      super(label, renderer);
      this.icon = sprite;
   }

   public final void draw(Graphics g, int x, int y) {
      // Highlight box behind a selected icon
      if(this.icon.selected) {
         g.setColor(7706352);
         // Box is 16 pixels square, centred on the icon's draw point.
         g.fillRect(x - 8, y - 8, 16, 16);
      }

      this.icon.draw(g, x, y);
   }
}
