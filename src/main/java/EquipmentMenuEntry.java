import javax.microedition.lcdui.Graphics;

/**
 * Menu entry drawn as an equipment icon from its template.
 */
final class EquipmentMenuEntry extends MenuEntry {
	private final Equipment entry;

	EquipmentMenuEntry(ShopScreen screen, String string, Action action, Equipment equipment) {
		super(string, action);
		entry = equipment;
	}

	public final void draw(Graphics image, int x, int y) {
		// Equipment icons sit at image ids 5500 plus the template's icon id.
		ImageCache.draw(image,
				(short) (5500 + Player.equipmentTemplates[entry.templateIndex].iconId), x,
				y);
	}
}
