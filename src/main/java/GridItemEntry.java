/*
 * Draws one inventory grid cell, and nothing at all when the item has no definition: a backing
 * square unless the cell is the selected slot, then the sprite, a pulsing rarity border when the
 * glow has a rarity, and the stack count.
 */
import javax.microedition.lcdui.Graphics;

final class GridItemEntry extends Button {

	private InventoryPanel screen;
	private final InventoryItem itemStack;
	private final int gridIndex;
	private final ItemGlow itemGlow;

	GridItemEntry(InventoryPanel screen, String text, Action action,
			InventoryItem itemStack, int index, ItemGlow itemGlow) {
		super(text, action);
		this.screen = screen;
		this.itemStack = itemStack;
		this.gridIndex = index;
		this.itemGlow = itemGlow;
	}

	public final void draw(Graphics g, int sx, int sy) {
		if (Resources.findDef(itemStack.itemId) != null) {

			// In mode 0 gridIndex counts across pages, so the page offset is removed before
			// comparing with selectedSlot.
			if (gridIndex
					- (InventoryPanel.modes[InventoryPanel.modeIndex] == 0 ? screen.pageIndex * InventoryPanel.PAGE_CELLS
							: 0) != screen.selectedSlot) {
				g.setColor(3276851);
				g.fillRect(sx - 7, sy - 7, 16, 16);
			}

			Resources.drawSpriteSelected(g,
					Resources.findDef(itemStack.itemId).spriteId, sx, sy);

			if (itemGlow.rarityIndex != -1) {

				Resources.drawPulseBorder(g, sx - 9, sy - 9, 17, 17, itemGlow.glowPhase,
						ItemGlow.RARITY_COLORS[itemGlow.rarityIndex],
						16516369);

				// The glow phase advances 3 per draw and wraps after 68, e.g. 66, 69, then 0.
				itemGlow.glowPhase += 3;

				if (itemGlow.glowPhase > 68) {
					itemGlow.glowPhase = 0;
				}
			}

			Fonts.fonts[3].drawString(g, String.valueOf(itemStack.count),
					sx + 8, sy + 1, 1);

		}
	}
}
