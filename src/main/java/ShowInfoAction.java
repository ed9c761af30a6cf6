/**
 * Opens an info popup at the given position. An Item is shown with the panel's list mode; anything
 * else is cast to InventoryItem and matched by typeId.
 */
final class ShowInfoAction implements Action {

	private InventoryPanel panel;
	private final Object item;
	private final int x;
	private final int y;
	
	ShowInfoAction(InventoryPanel panel, Object item, int x, int y) {
		this.panel = panel;
		this.item = item;
		this.x = x;
		this.y = y;
	}
	
	public final void execute() {
		if (this.item instanceof Item) {
            InventoryPanel.showItemPopup(panel, (Item)this.item, panel.listMode, this.x, this.y);
        } else {
            // Only the first matching slot is described; with no match no popup appears.
            for (int i = 0, c = GameCharacter.items.length; i < c; i++) {
                if (GameCharacter.items[i].typeId == ((InventoryItem)item).typeId) {
                    InventoryPanel.showPopup(panel, InventoryPanel.describeSlot(panel, i), this.x, this.y);
                    return;
                }
            }
        }
	}

}
