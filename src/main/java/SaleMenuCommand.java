import java.util.Vector;

/**
 * "Item In Sale" option menu for Marketplace.
 */
final class SaleMenuCommand implements Action {

    final AuctionScreen market; // reference to market

    /**
     * @param market marketplace screen
     */
    SaleMenuCommand(AuctionScreen market) {
	this.market = market;
    }

    public final void execute() {
        // Turns off item selection while the popup is open.
        market.listActive = false;

	// Menu
        final Vector items = new Vector();
	items.addElement(new Button("Mua",
		new BuyNowCommand(this)));
	items.addElement(new Button("Bid",
		new BidCommand(this)));
	// Both options share this command so they can reach the same marketplace and selection.
	GameCanvas.menu.setItems(items, 0);
    }
}
