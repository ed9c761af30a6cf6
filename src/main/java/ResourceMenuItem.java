/*
 * Button that draws the icon for resource type index, with the amount InventoryPanel.valueAt gives
 * for that index in font 3 beside it. The amount is read again on every draw.
 */
import javax.microedition.lcdui.Graphics;

final class ResourceMenuItem extends Button {
    private InventoryPanel panel;
    private final int index;

    ResourceMenuItem(InventoryPanel panel, String label, Action action, int index) {
        super(label, action);
        this.panel = panel;
        this.index = index;
    }

    public final void draw(Graphics g, int x, int y) {
        Resources.drawIcon(g, ResourceType.icons[this.index].iconIndex, x, y, 3);
        Fonts.fonts[3].drawString(g, String.valueOf(InventoryPanel.valueAt(this.index)), x + 8, y + 1, 1);
    }
}
