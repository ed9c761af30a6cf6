import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The list of the equipment screen: the rows of the screen's active list (inventory items, or
 * skill entries in mode 1) with a bar on the highlighted row. Keys 2 and 8 and taps move the
 * highlight; a tap on the highlighted row confirms it.
 */
final class ItemListView {
	final EquipmentScreen owner;
	private final Action confirmAction;
	/**
	 * The first row shown.
	 */
	private int top;

	ItemListView(EquipmentScreen owner) {
		this.owner = owner;
		this.confirmAction = new ItemListConfirmHandler(this);
	}

	/**
	 * Back to the first rows, with the highlight kept inside the list.
	 */
	public final void reset() {
		this.top = 0;
		int count = this.count();
		// With an empty list, itemIndex falls to 0, not -1.
		if (this.owner.itemIndex >= count) {
			this.owner.itemIndex = count > 0 ? count - 1 : 0;
		}
		if (this.owner.selectedIndex >= count) {
			// An entry highlight past the end is dropped (-1) instead of moved to the last row.
			this.owner.selectedIndex = -1;
		}
	}

	private int count() {
		return this.owner.activeList == null ? 0 : this.owner.activeList.size();
	}

	/**
	 * The highlighted row: selectedIndex in the entries, itemIndex in the inventory.
	 */
	private int highlighted() {
		return this.owner.showsEntries ? this.owner.selectedIndex : this.owner.itemIndex;
	}

	final void update(int x, int y, int width, int height) {
		int count = this.count();
		// On an empty list, keys and taps are ignored and neither index is touched.
		if (count == 0) {
			return;
		}
		// At least one row, even when height is less than rowHeight.
		int rows = height / Screen.rowHeight < 1 ? 1 : height / Screen.rowHeight;
		int current = this.highlighted();
		int next = current;
		if (GameCanvas.isKeyPressed(2)) {
			// Up from no highlight (-1) or from row 0 lands on row 0.
			next = current <= 0 ? 0 : current - 1;
		} else if (GameCanvas.isKeyPressed(8)) {
			// Down from -1 starts at row 0; on the last row it stays there.
			next = current < 0 ? 0 : current < count - 1 ? current + 1 : count - 1;
		} else if (GameCanvas.pointerReleased && GameCanvas.inRect(x, y, width, rows * Screen.rowHeight)) {
			GameCanvas.pointerReleased = false;
			// Rows count from the first shown row: with top 4 and rowHeight 20, a tap 45 pixels
			// below y gives row 6.
			int row = this.top + (GameCanvas.pointerY - y) / Screen.rowHeight;
			if (row < count) {
				// A tap on the highlighted row confirms it; a tap on any other row only moves the
				// highlight.
				if (row == current) {
					this.confirmAction.execute();
					return;
				}
				next = row;
			}
		}
		if (this.owner.showsEntries) {
			this.owner.selectedIndex = next;
		} else {
			this.owner.itemIndex = next;
		}
		// The highlighted row stays in view.
		if (next >= 0 && next < this.top) {
			this.top = next;
		}
		if (next >= this.top + rows) {
			// Scrolls until next is the last visible row: next 9 with 5 rows sets top to 5.
			this.top = next - rows + 1;
		}
	}

	/**
	 * An inventory row shows the item's name and count, an entry row the skill's id.
	 */
	final void paint(Graphics g, int x, int y, int width, int height) {
		Vector list = this.owner.activeList;
		if (list == null) {
			return;
		}
		int rows = height / Screen.rowHeight < 1 ? 1 : height / Screen.rowHeight;
		// Stops at the end of the list when fewer rows remain than fit.
		int end = this.top + rows < list.size() ? this.top + rows : list.size();
		int current = this.highlighted();
		for (int i = this.top; i < end; ++i) {
			int rowY = y + (i - this.top) * Screen.rowHeight;
			if (i == current) {
				Resources.drawHighlight(g, x, rowY, width, Screen.rowHeight);
			}
			Object row = list.elementAt(i);
			String text;
			if (row instanceof InventoryItem) {
				SkillInfo info = Resources.getItemTemplate(((InventoryItem) row).itemId);
				// A missing template leaves only " x" and the count.
				text = (info == null ? "" : info.name) + " x" + ((InventoryItem) row).count;
			} else {
				text = String.valueOf(((SkillEntry) row).skillId);
			}
			Fonts.defaultFont.drawString(g, text, x + 4, rowY + (Screen.rowHeight - Fonts.defaultFont.height()) / 2, 0);
		}
	}
}
