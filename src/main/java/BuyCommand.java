import java.util.Vector;

/**
 * Marketplace buy command class.
 */
final class BuyCommand implements Action {

    private AuctionScreen market; // reference to market

    /**
     * @param market main marketplace class
     */
    BuyCommand(AuctionScreen market) {
	this.market = market;
    }

    public final void execute() {
	// A negative index means nothing is selected, so no item is opened.
	if(market.selectedIndex>=0) {
	    MarketItem item =
		    (MarketItem)((Vector)AuctionScreen.itemLists.elementAt(AuctionScreen.tabOf(market))).
			elementAt(market.selectedIndex);
	    // Mode 0 opens the item for buying.
	    market.openItem(0, item); // buy item
	}
    }
}
