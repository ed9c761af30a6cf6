import java.util.Vector;

/**
 * Item command on the sold items menu.
 */
final class SoldItemCommand implements Action {

    private SoldItemsMenu owner; // reference to Sold From Items owner

    /**
     * @param owner reference to the Sold From Items owner class
     */
    SoldItemCommand(SoldItemsMenu owner) {
	this.owner = owner;
    }

    public final void execute() {
	if(owner.parent.market.selectedIndex>=0) {
	    // The selected index is looked up in the current category's list, so it must refer to that
	    // category; mode 1 opens it as a sold item.
	    owner.parent.market.openItem(1,
		    (MarketItem)((Vector)AuctionScreen.itemLists.elementAt(AuctionScreen.tabOf(owner.parent.market))).
		    elementAt(owner.parent.market.selectedIndex));
	}
    }
}
