final class BuyQuantityPromptAction implements Action {
	final InventoryPanel owner;

	BuyQuantityPromptAction(InventoryPanel object) {
		owner = object;
	}

	public final void execute() {
		// Refreshes before the full-inventory check so the check sees current contents.
		owner.refreshInventory();
		if (!InventoryPanel.isInventoryFull(owner)) {
			// The entry under the cursor: the cells list only the current category's entries.
			owner.applySelection();
			SkillInfo item = (SkillInfo) InventoryPanel.selectedItem;
			boolean added = false;
			int targetHand = 0;
			// An existing stack of the same item lets the buy proceed even when the player's bag
			// is full.
			InventoryItem slot = InventoryItem.findByItemId(item.templateId);
			if (slot != null) {
				targetHand = slot.count;
				added = true;
			}

			if (!added && GameCanvas.world.player.isOverloaded()) {
				InventoryPanel.showPopup(owner, "Hành trang đã đầy",
						owner.selectedIndex % owner.columns * 18, owner.selectedIndex
								/ owner.columns * 18);
				return;
			}
			SkillInfo def = Resources.getItemTemplate(item.templateId);
			// Quantity is limited to 1..4 digits; the existing stack count goes along to cap the
			// total.
			GameCanvas.inputDialog.show("Số lượng: ", new QuantityCallback(this, def, item,
					targetHand), 1, 4, true);
			GameCanvas.currentDialog = GameCanvas.inputDialog;
		}
	}
}
