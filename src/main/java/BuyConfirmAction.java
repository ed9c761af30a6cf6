final class BuyConfirmAction implements Action {

	private final SkillInfo item;
	/**
	 * Only the item is kept; the owner is not used.
	 */
	BuyConfirmAction(Action owner, SkillInfo item) { this.item = item; }

	public final void execute() {
		// The item's template id is the value sent for the purchase.
		PacketSender.getInstance().sendBuy(item.templateId);
		GameCanvas.closeDialog();
	}
}
