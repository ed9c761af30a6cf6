import javax.microedition.lcdui.Graphics;

/**
 * Menu entry drawn as an equipment icon from its template.
 */
final class EquipmentMenuEntry extends Button {
	private final Item entry;

	EquipmentMenuEntry(InventoryPanel screen, String string, Action action, Item equipment) {
		super(string, action);
		entry = equipment;
	}

	public final void draw(Graphics image, int x, int y) {
		// Equipment icons sit at image ids 5500 plus the template's icon id.
		ImageCache.drawImage(image,
				(short) (5500 + Resources.getItemTemplate(entry.templateId).icon), x,
				y);
	}
}
