/**
 * OK of "Nhập giá" on one of the player's listings: sends the typed price as the new price of the
 * selected row (op 62/6, request kind 1, as ConfirmPriceAction does), then the market waits for the
 * answer.
 */
final class PriceEntryHandler implements Action {

    private final EnterPriceCommand command;

    /**
     * The item is the listing the input was opened for; the price goes to the selected row.
     */
    PriceEntryHandler(EnterPriceCommand command, MarketItem item) {
	this.command = command;
    }

    public final void execute() {
	int price = AuctionScreen.readPrice();
	AuctionScreen market = this.command.pt;
	if (price > 0 && market.selectedIndex >= 0) {
	    PacketSender.getInstance().sendOpcode62Six(market.selectedIndex, 1, price);
	    GameCanvas.closeDialog();
	    market.pending = new PanelWaitAction(market);
	}
    }
}
