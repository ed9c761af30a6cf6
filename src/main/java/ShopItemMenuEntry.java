import javax.microedition.lcdui.Graphics;

/**
 * Menu entry for a shop item, drawn as that item's icon.
 */
final class ShopItemMenuEntry extends Button {
	private final SkillInfo item;

	ShopItemMenuEntry(InventoryPanel screen, String string, Action action, SkillInfo item) {
		super(string, action);
		this.item = item;
	}

	public final void draw(Graphics image, int x, int y) {
		// The icon index is read from the item's price field.
		Resources.drawItemIcon(image, item.icon, x, y);
	}
}
