final class BuyEquipmentAction implements Action {
	private EquipmentBuyPrompt parent;
	private final SkillInfo item;
	private final Item entry;

	BuyEquipmentAction(EquipmentBuyPrompt prompt, SkillInfo shopEntry, Item equipment) {
		parent = prompt;
		item = shopEntry;
		entry = equipment;
	}

	public final void execute() {
		GameCharacter player = GameCanvas.world.player;
		// Coins are deducted without a balance check here; the caller must verify funds.
		player.money -= item.price;
		// The bought equipment goes into the prompt owner's item list.
		parent.owner.items.addElement(entry);
		GameCanvas.showWaiting("Đã mua. Món đồ đang ở trong hành trang.", false);
	}
}
