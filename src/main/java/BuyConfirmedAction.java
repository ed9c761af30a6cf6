import java.util.Vector;

/**
 * Yes of "Bạn có muốn mua … với giá … không?": buys the selected listing of the market (request
 * kind 0 on sale, 2 in the auction) when the player has the money, then the market waits for the
 * answer.
 */
final class BuyConfirmedAction implements Action {

	private final ConfirmBuyAction confirm;

	BuyConfirmedAction(ConfirmBuyAction confirm) {
		this.confirm = confirm;
	}

	public final void execute() {
		AuctionScreen market = this.confirm.parent.screen;
		// The dialog closes before the checks, so it is gone even when nothing is sent.
		GameCanvas.closeDialog();
		Vector rows = AuctionScreen.rowsOf(AuctionScreen.tabOf(market));
		// An index outside the tab's rows sends nothing.
		if (market.selectedIndex < 0 || market.selectedIndex >= rows.size()) {
			return;
		}
		if (GameCanvas.world.player.money < ((MarketItem) rows.elementAt(market.selectedIndex)).price) {
			GameCanvas.showMessage("Không đủ tiền");
			return;
		}
		PacketSender.getInstance().sendOpcode62Six(market.selectedIndex, market.openMode, 0);
		// The market waits on this action until the answer comes.
		market.pending = new PanelWaitAction(market);
	}
}
