/**
 * Refreshes the inventory and, unless the panel reports it full, takes the selected shop entry and
 * looks for an existing stack of the same template so it can pass that stack's count on. It then
 * opens the numeric input dialog with a QuantityCallback. If there is no stack and the player is
 * overloaded, it shows a full-bag popup at the selected cell instead.
 */
final class BuyQuantityPromptAction implements Action {
	final InventoryPanel owner;

	BuyQuantityPromptAction(InventoryPanel panel) {
		owner = panel;
	}

	public final void execute() {
		owner.refreshInventory();
		if (!InventoryPanel.isInventoryFull(owner)) {
			// The entry under the cursor: the cells list only the current category's entries.
			owner.applySelection();
			SkillInfo item = (SkillInfo) InventoryPanel.selectedItem;
			boolean hasStack = false;
			int stackCount = 0;
			InventoryItem stack = InventoryItem.findByItemId(item.templateId);
			if (stack != null) {
				stackCount = stack.count;
				hasStack = true;
			}

			if (!hasStack && GameCanvas.world.player.isOverloaded()) {
				InventoryPanel.showPopup(owner, "Hành trang đã đầy",
						owner.selectedIndex % owner.columns * InventoryPanel.CELL, owner.selectedIndex
								/ owner.columns * InventoryPanel.CELL);
				return;
			}
			SkillInfo def = Resources.getItemTemplate(item.templateId);
			GameCanvas.inputDialog.show("Số lượng: ", new QuantityCallback(this, def, item,
					stackCount), 1, 4, true);
			GameCanvas.currentDialog = GameCanvas.inputDialog;
		}
	}
}
