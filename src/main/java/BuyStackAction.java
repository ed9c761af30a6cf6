import java.util.Vector;

/**
 * Adds a bought quantity to the owner's items, merging into a stack with the same id, charges the
 * price and sends the purchase to the server.
 */
final class BuyStackAction implements Action {
	private QuantityCallback parent;
	private final SkillInfo item;
	private final int baseCount;
	private final int quantity;
	private final SkillInfo priceItem;

	BuyStackAction(QuantityCallback callback, SkillInfo boughtItem, int count, int amount, SkillInfo priceItem) {
		parent = callback;
		item = boughtItem;
		baseCount = count;
		quantity = amount;
		this.priceItem = priceItem;
	}

	public final void execute() {
		boolean found = false;
		for (int idx = 0, count = parent.prompt.owner.items.size(); idx < count; idx++) {
			// The bag's items and stacks are not bought stacks.
			if (!(parent.prompt.owner.items.elementAt(idx) instanceof SkillInfo)) {
				continue;
			}
			SkillInfo existing = (SkillInfo) parent.prompt.owner.items
					.elementAt(idx);
			if (existing.templateId != item.templateId) {
				continue;
			}
			// Caps a stack at 300, counting the pre-existing count, the stack in the list and the
			// new quantity; on overflow nothing is bought or charged.
			if (baseCount + existing.range + quantity > 300) {
				GameCanvas.showMessage("Không được mua nhiều hơn 300 cái.");
				return;
			}
			existing.range += quantity;
			found = true;
			break;
		}
		if (!found) {
			SkillInfo added = new SkillInfo();
			added.templateId = item.templateId;
			// A new stack starts at the bought quantity, stored as a short.
			added.range = (short) quantity;
			parent.prompt.owner.items.addElement(added);
		}
		// The server is sent the stack bought as its units (74); it answers with the bag.
		InventoryItem units = new InventoryItem();
		units.itemId = item.templateId;
		units.count = quantity;
		Vector bought = new Vector();
		bought.addElement(units);
		PacketSender.getInstance().sendBuyUnits(bought);
		// Currency 0 prices in coins, otherwise in gold; cost is unit price times quantity, e.g. 15
		// × 4 = 60.
		if (priceItem.currency == 0) {
			GameCanvas.world.player.money -= priceItem.price * quantity;
		} else {
			GameCanvas.world.player.gold -= priceItem.price * quantity;
		}
		GameCanvas.showMessage("Đã mua. Món đồ đang ở trong hành trang.");
	}
}
