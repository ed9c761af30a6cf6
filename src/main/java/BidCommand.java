import java.util.Vector;

/**
 * "Bid" command for Marketplace.
 */
final class BidCommand implements Action {

    final SaleMenuCommand menu; // reference to menu

    /**
     * @param menu sale option menu
     */
    BidCommand(SaleMenuCommand menu) {
	this.menu = menu;

    }

    public final void execute() {
	// Only prompts for a bid when an item is selected in the current category.
	if(menu.market.selectedIndex>=0) {
	    MarketItem item =
		    (MarketItem)((Vector)AuctionScreen.itemLists.elementAt(AuctionScreen.tabOf(menu.market))).
			elementAt(menu.market.selectedIndex);
	    // The handler receives this command and the item so the entered price can be bid on it.
	    GameCanvas.inputDialog.show("Nh\u1eadp gi\u00e1",
		    new BidEntryHandler(this, item), //Input Price
		    3,
		    10, true);
	    GameCanvas.currentDialog = GameCanvas.inputDialog;
	}
    }
}
