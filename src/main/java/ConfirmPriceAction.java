final class ConfirmPriceAction implements Action {

	private PriceInputAction parent;
	private final int price;

	ConfirmPriceAction(PriceInputAction parent, int price) {
		this.parent = parent;
		this.price = price;
	}

	public final void execute() {
		// Sends only when an item is selected. Mode 1 is used with the price.
		if (this.parent.parent.parent.owner.selectedIndex >= 0) {
			PacketSender.getInstance().sendOpcode62Six(this.parent.parent.parent.owner.selectedIndex, 1, this.price);
			GameCanvas.closeDialog();
		}
	}
}
