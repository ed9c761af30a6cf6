import java.util.Vector;

/**
 * "Buy Now" sale option for Marketplace.
 */
final class BuyNowCommand implements Action {

    private SaleMenuCommand menu; // reference to menu

    /**
     * @param menu sale option menu
     */
    BuyNowCommand(SaleMenuCommand menu) {
	this.menu = menu;
    }

    public final void execute() {
	// Same lookup as buying; mode 0 opens the selected item from the sale menu.
	if(menu.market.selectedIndex>=0) {
	    menu.market.openItem(0, (MarketItem)((Vector)AuctionScreen.
		    itemLists.elementAt(AuctionScreen.tabOf(menu.market))).
		    elementAt(menu.market.selectedIndex));
	}
    }
}
