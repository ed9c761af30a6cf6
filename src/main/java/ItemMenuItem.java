/*
 * Menu button that draws its item, first painting a 16-pixel square centred on the point when the
 * item is highlighted.
 */
import javax.microedition.lcdui.Graphics;

final class ItemMenuItem extends Button {

	private final Item item;
	ItemMenuItem(InventoryPanel owner, String label, Action action, Item item) {
		super(label, action);
		this.item = item;
	}

    public final void draw(Graphics g, int x, int y) {
		if (item.highlighted) {
			g.setColor(7706352);
			g.fillRect(x - 8, y - 8, 16, 16);
		}
        item.drawItem(g, x, y);
	}
}
