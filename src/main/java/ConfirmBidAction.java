final class ConfirmBidAction implements Action {

	private BidInputAction parent;
	private final int slot;

	ConfirmBidAction(BidInputAction parent, int tabIndex) {
		this.parent = parent;
		this.slot = tabIndex;
	}

	public final void execute() {
		// Mode 2 with the slot. The dialog closes after the send.
		PacketSender.getInstance().sendOpcode62Six(this.parent.parent.parent.owner.selectedIndex, 2, this.slot);
		GameCanvas.closeDialog();
	}
}
