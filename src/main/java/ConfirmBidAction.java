final class ConfirmBidAction implements Action {

	private BidInputAction parent;
	private final int price;

	ConfirmBidAction(BidInputAction parent, int price) {
		this.parent = parent;
		this.price = price;
	}

	public final void execute() {
		// Mode 2 with the price. The dialog closes after the send.
		PacketSender.getInstance().sendOpcode62Six(this.parent.parent.parent.owner.selectedIndex, 2, this.price);
		GameCanvas.closeDialog();
	}
}
