import javax.microedition.lcdui.Graphics;

/**
 * Inventory menu entry drawn as the item's icon.
 */
final class InventoryItemMenuEntry extends Button {
	private final SkillInfo item;

	InventoryItemMenuEntry(InventoryPanel screen, String string, Action action, SkillInfo item) {
		super(string, action);
		this.item = item;
	}

	public final void draw(Graphics image, int x, int y) {
		// The icon index comes from the item's price field.
		Resources.drawItemIcon(image, item.icon, x, y);
	}
}
