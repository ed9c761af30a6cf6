/*
 * Draws one inventory stack as a button: the item's sprite, its count in font 3 and, for rare
 * items, a pulsing border whose phase advances on each draw.
 */
import javax.microedition.lcdui.Graphics;

final class ItemStackEntry extends Button {

	private final InventoryItem itemStack;
	private final ItemGlow itemGlow;

	ItemStackEntry(InventoryPanel board, String text, Action action, InventoryItem itemStack,
			ItemGlow itemGlow) {
		super(text, action);
		this.itemStack = itemStack;
		this.itemGlow = itemGlow;

	}

	public final void draw(Graphics g, int sx, int sy) {
		// Without a sprite definition nothing is drawn, not even the count.
		if (Resources.findDef(itemStack.itemId) != null) {
			Resources.drawSprite(g, Resources.findDef(itemStack.itemId).spriteId,
					sx, sy);

			if (itemGlow.rarityIndex != -1) {

				Resources.drawPulseBorder(g, sx - 9, sy - 9, 17, 17, itemGlow.glowPhase,
						ItemGlow.RARITY_COLORS[itemGlow.rarityIndex], 16516369);

				// The phase steps 0, 3, … 66; the next step gives 69, which wraps to 0.
				itemGlow.glowPhase += 3;

				if (itemGlow.glowPhase > 68) {
					itemGlow.glowPhase = 0;
				}
			}

			Fonts.fonts[3].drawString(g, String.valueOf(itemStack.count), sx + 8,
					sy + 1, 1);

		}
	}
}
