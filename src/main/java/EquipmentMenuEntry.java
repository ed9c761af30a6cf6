/*
 * A menu button that draws the equipment's icon instead of its label text.
 */
import javax.microedition.lcdui.Graphics;

final class EquipmentMenuEntry extends Button {
	private final Item entry;

	EquipmentMenuEntry(InventoryPanel screen, String label, Action action, Item equipment) {
		super(label, action);
		entry = equipment;
	}

	public final void draw(Graphics g, int x, int y) {
		// Equipment icons are image ids 5500 plus the icon index of the item's template.
		ImageCache.drawImage(g,
				(short) (5500 + Resources.getItemTemplate(entry.templateId).icon), x,
				y);
	}
}
