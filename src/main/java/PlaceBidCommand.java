final class PlaceBidCommand implements Action {

    private BidEntryHandler dialog;
    private final int price;

    /**
     * @param dialog bid price input handler
     * @param price the price to set
     */
    PlaceBidCommand(BidEntryHandler dialog, int price) {
	this.dialog = dialog;
	this.price = price;
    }

    public final void execute() {
	// Rechecks the selection, since it may have changed while the price was being entered.
	if(dialog.owner.menu.market.selectedIndex>=0) {
		PacketSender.getInstance().sendOpcode62Six(
			dialog.owner.menu.market.selectedIndex, 0, price);
		// Closes the menus only after the bid is sent.
		GameCanvas.closeDialog();
	}
    }
}
