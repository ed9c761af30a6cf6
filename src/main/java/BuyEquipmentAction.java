/**
 * Charges the shop entry's price to the player's money, adds the equipment to the prompt owner's
 * items and shows a waiting message confirming the purchase.
 */
final class BuyEquipmentAction implements Action {
	private EquipmentBuyPrompt parent;
	private final SkillInfo shopEntry;
	private final Item equipment;

	BuyEquipmentAction(EquipmentBuyPrompt prompt, SkillInfo shopEntry, Item equipment) {
		parent = prompt;
		this.shopEntry = shopEntry;
		this.equipment = equipment;
	}

	public final void execute() {
		GameCanvas.world.player.money -= shopEntry.price;
		parent.owner.items.addElement(equipment);
		GameCanvas.showWaiting("Đã mua. Món đồ đang ở trong hành trang.", false);
	}
}
