/**
 * Buying an equipment from the NPC shop: once the bag has room and the price (in xu) can be paid,
 * asks the player, and on Yes BuyEquipmentAction charges it and puts the equipment in the panel's
 * list.
 */
final class EquipmentBuyPrompt implements Action {
	final InventoryPanel owner;
	private final SkillInfo entry;
	private final Item equipment;

	EquipmentBuyPrompt(InventoryPanel owner, SkillInfo entry, Item equipment) {
		this.owner = owner;
		this.entry = entry;
		this.equipment = equipment;
	}

	public final void execute() {
		GameCharacter player = GameCanvas.world.player;
		// The bag is checked before the money, so a full bag shows only that message.
		if (player.isOverloaded()) {
			GameCanvas.showMessage("Hành trang đã đầy.");
		} else if (player.money < this.entry.price) {
			// BuyEquipmentAction charges without a check, so the balance is checked here.
			GameCanvas.showMessage("Không đủ tiền");
		} else {
			// The purchase itself happens only on Yes, in BuyEquipmentAction.
			GameCanvas.showConfirm("Bạn có muốn mua vật phẩm này không ?", new BuyEquipmentAction(this, this.entry, this.equipment));
		}
	}
}
