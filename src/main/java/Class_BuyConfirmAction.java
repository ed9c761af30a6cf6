final class Class_BuyConfirmAction implements Action {

	private final SkillInfo item;
	Class_BuyConfirmAction(Action owner, SkillInfo item) { this.item = item; }

	public final void execute() {
		// The item's cooldown field is the value sent for the purchase.
		PacketSender.getInstance().sendByteValue((int) item.templateId);
		GameCanvas.closeDialog();
	}
}
