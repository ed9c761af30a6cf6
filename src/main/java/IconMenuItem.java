/*
 * Button whose drawing is an ImageCache icon followed by a second label in font 3.
 */
import javax.microedition.lcdui.Graphics;

final class IconMenuItem extends Button {
  private final int iconId;
  private final String label2;

  IconMenuItem(InventoryPanel shop, String label, Action action, int iconId, String label2) {
    super(label, action);
    this.iconId = iconId;
    this.label2 = label2;
  }

  public final void draw(Graphics g, int x, int y) {
    ImageCache.drawImage(g, (short) this.iconId, x, y);
    // The second label sits 8 pixels right and 1 down from x, y; super.draw is not called.
    Fonts.fonts[3].drawString(g, this.label2, x + 8, y + 1, 1);
  }
}
