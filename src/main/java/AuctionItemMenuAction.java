import java.util.Vector;

final class AuctionItemMenuAction implements Action {
	
	final AuctionScreen owner;

	AuctionItemMenuAction(AuctionScreen owner) {
		this.owner = owner;
	}

	/**
	 * Hides the owner's menu and opens Buy and Bid options for the selected auction item.
	 */
	public final void execute() {
		this.owner.showingMenu = false;
		Vector menu;
		(menu = new Vector()).addElement(new MenuItem("Mua", new BuyItemAction(this)));
		menu.addElement(new MenuItem("Đặt bid", new PlaceBidAction(this)));
		GameCanvas.menu.open(menu, 0);
	}
}
