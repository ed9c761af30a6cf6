/*
 * Opens the selected item in mode 2, reading the item list of the screen's current tab at its
 * selectedIndex.
 */
import java.util.Vector;

final class BuyItemAction implements Action {

	private AuctionItemMenuAction parent;

	BuyItemAction(AuctionItemMenuAction parent) {
		this.parent = parent;
	}
	public final void execute() {
		this.parent.owner.openItem(2, (MarketItem) ((Vector) AuctionScreen.itemLists.elementAt(AuctionScreen.tabOf(this.parent.owner))).elementAt(this.parent.owner.selectedIndex));
	}
}
