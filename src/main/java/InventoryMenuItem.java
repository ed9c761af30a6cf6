/*
 * Button that draws the icon for an inventory item's id, with the stack count in font 3 drawn 8
 * pixels right of and 1 pixel below the icon.
 */
import javax.microedition.lcdui.Graphics;

final class InventoryMenuItem extends Button {
    private final InventoryItem item;

    InventoryMenuItem(InventoryPanel panel, String label, Action action, InventoryItem item) {
        super(label, action);
        this.item = item;
    }

    public final void draw(Graphics g, int x, int y) {
        Resources.drawIcon(g, Resources.itemInfo(this.item.itemId).iconIndex, x, y, 3);
        Fonts.fonts[3].drawString(g, String.valueOf(this.item.count), x + 8, y + 1, 1);
    }
}
