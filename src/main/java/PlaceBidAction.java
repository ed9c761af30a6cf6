/*
 * Looks up the selected item of the current tab and opens the shared input dialog for a bid price,
 * making it the current dialog.
 */
import java.util.Vector;

final class PlaceBidAction implements Action {

	final AuctionItemMenuAction parent;

	PlaceBidAction(AuctionItemMenuAction parent) {
		this.parent = parent;

	}

	public final void execute() {
		MarketItem item = (MarketItem) ((Vector) AuctionScreen.itemLists.elementAt(AuctionScreen.tabOf(this.parent.owner))).elementAt(this.parent.owner.selectedIndex);
		GameCanvas.inputDialog.show("Nhập giá", new BidInputAction(this, item), 3, 10, true);
		GameCanvas.currentDialog = GameCanvas.inputDialog;
	}
}
