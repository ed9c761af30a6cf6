/*
 * Button whose drawing is handed to its ItemData at the given position; the panel argument is not
 * stored.
 */
import javax.microedition.lcdui.Graphics;

final class GearMenuItem extends Button {
    private final ItemData item;

    GearMenuItem(InventoryPanel panel, String label, Action action, ItemData item) {
        super(label, action);
        this.item = item;
    }

    public final void draw(Graphics g, int x, int y) {
        this.item.draw(g, x, y);
    }
}
