/**
 * OK of the quantity input of the NPC shop: buys the typed number (1 to 9999) of the selected shop
 * entry into the panel's list, when the player can pay for it.
 */
final class QuantityCallback implements Action {
	final BuyQuantityPromptAction prompt;
	private final SkillInfo item;
	private final int have;

	/**
	 * def is the entry's template; the entry itself carries what the buy needs (its id, price and
	 * currency). have is the count of a stack of the same item the player already has.
	 */
	QuantityCallback(BuyQuantityPromptAction prompt, SkillInfo def, SkillInfo item, int have) {
		this.prompt = prompt;
		this.item = item;
		this.have = have;
	}

	public final void execute() {
		int quantity;
		try {
			// Empty or non-numeric text counts as 0, so it fails the range check below.
			quantity = Integer.parseInt(GameCanvas.inputDialog.panel.getText().trim());
		} catch (Exception e) {
			quantity = 0;
		}
		if (quantity < 1 || quantity > 9999) {
			GameCanvas.showMessage("Nhập sai,vui lòng chỉ nhập số lớn hơn 0 ");
			return;
		}
		GameCharacter player = GameCanvas.world.player;
		// Currency 0 is paid in xu and any other in lượng, as BuyStackAction charges it.
		long cost = (long) this.item.price * quantity;
		if ((this.item.currency == 0 ? player.money : player.gold) < cost) {
			GameCanvas.showMessage("Không đủ tiền");
			return;
		}
		GameCanvas.closeDialog();
		new BuyStackAction(this, this.item, this.have, quantity, this.item).execute();
	}
}
