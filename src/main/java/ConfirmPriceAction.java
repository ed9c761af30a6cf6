final class ConfirmPriceAction implements Action {

	private PriceInputAction parent;
	private final int slot;

	ConfirmPriceAction(PriceInputAction parent, int slot) {
		this.parent = parent;
		this.slot = slot;
	}

	public final void execute() {
		// Sends only when an item is selected. Mode 1 is used with the slot.
		if (this.parent.parent.parent.owner.selectedIndex >= 0) {
			PacketSender.getInstance().sendOpcode62Six(this.parent.parent.parent.owner.selectedIndex, 1, this.slot);
			GameCanvas.closeDialog();
		}
	}
}
