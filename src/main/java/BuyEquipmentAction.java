final class BuyEquipmentAction implements Action {
	private EquipmentBuyPrompt parent;
	private final ShopEntry item;
	private final Equipment entry;

	BuyEquipmentAction(EquipmentBuyPrompt prompt, ShopEntry shopEntry, Equipment equipment) {
		parent = prompt;
		item = shopEntry;
		entry = equipment;
	}

	public final void execute() {
		Player player = Game.world.player;
		// Coins are deducted without a balance check here; the caller must verify funds.
		player.coins -= item.cost;
		// The bought equipment goes into the prompt owner's item list.
		parent.owner.items.addElement(entry);
		Game.showAlert("Đã mua. Món đồ đang ở trong hành trang.", false);
	}
}
