/**
 * Handles a shop purchase request. It refreshes the inventory and stops if the selection lies past
 * the shop list or the player is overloaded. Otherwise it finds the chosen catalog entry and opens
 * a confirmation whose action performs the buy.
 */
final class BuyAction implements Action {

    private InventoryPanel owner;
    BuyAction(InventoryPanel owner) { this.owner = owner; }

	public final void execute() {
		owner.refreshInventory();
		if (owner.selectedIndex >= GameCanvas.world.shopItems.size())
			return;
		if (GameCanvas.world.player.isOverloaded()) {
			GameCanvas.showMessage("Hành trang đã đầy.");
			return;
		}
		// Find the catalog entry at the selected position among the visible items
		int visibleIdx = 0;
		int total = GameCanvas.world.shopItems.size();
		// The selected index counts only unlocked items of the current category, so index 1 picks
		// the second such item even when hidden entries lie between.
		for (int i = 0; i < total; i++) {
			SkillInfo item = (SkillInfo)GameCanvas.world.shopItems.elementAt(i);
			if (item.category == InventoryPanel.currentCategory && item.unlocked) {
				if (visibleIdx == owner.selectedIndex) {
					SkillInfo selected = (SkillInfo)GameCanvas.world.shopItems.elementAt(i);
					GameCanvas.showConfirm("Bạn có muốn mua vật phẩm này không ?", new BuyConfirmAction(this, selected));
					return;
				}
				visibleIdx++;
			}
		}
	}
}
