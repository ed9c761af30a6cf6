/**
 * Adds a bought quantity to the owner's items, merging into a stack with the same id, and charges
 * the price.
 */
final class BuyStackAction implements Action {
	private QuantityCallback parent;
	private final GameItem item;
	private final int baseCount;
	private final int quantity;
	private final GameItem price;

	BuyStackAction(QuantityCallback callback, GameItem boughtItem, int count, int amount, GameItem priceItem) {
		parent = callback;
		item = boughtItem;
		baseCount = count;
		quantity = amount;
		price = priceItem;
	}

	public final void execute() {
		boolean found = false;
		for (int idx = 0, count = parent.prompt.owner.items.size(); idx < count; idx++) {
			GameItem existing = (GameItem) parent.prompt.owner.items
					.elementAt(idx);
			if (existing.cooldown != item.cooldown) {
				continue;
			}
			// Caps a stack at 300, counting the pre-existing count, the stack in the list and the
			// new quantity; on overflow nothing is bought or charged.
			if (baseCount + existing.range + quantity > 300) {
				Game.showMessage("Không được mua nhiều hơn 300 cái.");
				return;
			}
			existing.range += quantity;
			found = true;
			break;
		}
		if (!found) {
			GameItem added = new GameItem();
			added.cooldown = item.cooldown;
			// A new stack starts at the bought quantity, stored as a short.
			added.range = (short) quantity;
			parent.prompt.owner.items.addElement(added);
		}
		// Rarity 0 prices in coins, otherwise in gold; cost is unit price times quantity, e.g. 15
		// × 4 = 60.
		if (price.rarity == 0) {
			Player player = Game.world.player;
			player.coins -= price.kills * quantity;
		} else {
			Player player = Game.world.player;
			player.gold -= price.kills * quantity;
		}
		Game.showMessage("Đã mua. Món đồ đang ở trong hành trang.");
	}
}
