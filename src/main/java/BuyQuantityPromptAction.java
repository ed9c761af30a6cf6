final class BuyQuantityPromptAction implements Action {
	final ShopScreen owner;

	BuyQuantityPromptAction(ShopScreen object) {
		owner = object;
	}

	public final void execute() {
		// Refreshes before the full-inventory check so the check sees current contents.
		owner.refreshInventory();
		if (!ShopScreen.isInventoryFull(owner)) {
			GameItem item = (GameItem) Game.world.shopItems
					.elementAt(owner.selected);
			boolean added = false;
			int targetHand = 0;
			// An existing stack of the same item lets the buy proceed even when the player's bag
			// is full.
			InventoryEntry slot = InventoryEntry.findByItemId(item.cooldown);
			if (slot != null) {
				targetHand = slot.count;
				added = true;
			}

			if (!added && Game.world.player.isFull()) {
				ShopScreen.showLabel(owner, "Hành trang đã đầy",
						owner.selected % owner.columns * 18, owner.selected
								/ owner.columns * 18);
				return;
			}
			GameItem def = Resources.getItemTemplate(item.cooldown);
			// Quantity is limited to 1..4 digits; the existing stack count goes along to cap the
			// total.
			Game.quantityDialog.open("Số lượng: ", new QuantityCallback(this, def, item,
					targetHand), 1, 4, true);
			Game.activeDialog = Game.quantityDialog;
		}
	}
}
