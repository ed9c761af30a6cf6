import javax.microedition.lcdui.Graphics;

/**
 * Inventory menu entry drawn as the item's icon.
 */
final class InventoryItemMenuEntry extends Button {
	private final SkillInfo item;

	InventoryItemMenuEntry(InventoryPanel screen, String label, Action action, SkillInfo item) {
		super(label, action);
		this.item = item;
	}

	public final void draw(Graphics g, int x, int y) {
		// The icon index comes from the item's icon field.
		Resources.drawItemIcon(g, item.icon, x, y);
	}
}
