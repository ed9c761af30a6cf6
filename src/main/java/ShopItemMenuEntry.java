import javax.microedition.lcdui.Graphics;

/**
 * Menu entry for a shop item, drawn as that item's icon.
 */
final class ShopItemMenuEntry extends Button {
	private final SkillInfo item;

	ShopItemMenuEntry(InventoryPanel screen, String label, Action action, SkillInfo item) {
		super(label, action);
		this.item = item;
	}

	public final void draw(Graphics g, int x, int y) {
		// The icon index is read from the item's icon field.
		Resources.drawItemIcon(g, item.icon, x, y);
	}
}
