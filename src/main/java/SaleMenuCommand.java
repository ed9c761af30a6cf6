import java.util.Vector;

/**
 * "Item In Sale" option menu for Marketplace.
 */
final class SaleMenuCommand implements Action {

    final Marketplace market; // reference to market

    /**
     * @param market marketplace screen
     */
    SaleMenuCommand(Marketplace market) {
	this.market = market;
    }

    public final void execute() {
        // Turns off item selection while the popup is open.
        market.selectionActive = false;

	// Menu
        final Vector items = new Vector();
	items.addElement(new LabeledCommand("Mua",
		new BuyNowCommand(this)));
	items.addElement(new LabeledCommand("Bid",
		new BidCommand(this)));
	// Both options share this command so they can reach the same marketplace and selection.
	GameCanvas.popupMenu.show(items, 0);
    }
}
