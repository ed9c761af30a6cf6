/*
 * Opens the popup menu for the selected auction item, with one entry run by BuyItemAction and one
 * by PlaceBidAction.
 */
import java.util.Vector;

final class AuctionItemMenuAction implements Action {
	
	/**
	 * Not private because both child actions reach the screen and its selectedIndex through it.
	 */
	final AuctionScreen owner;

	AuctionItemMenuAction(AuctionScreen owner) {
		this.owner = owner;
	}

	public final void execute() {
		this.owner.listActive = false;
		Vector menu;
		(menu = new Vector()).addElement(new Button("Mua", new BuyItemAction(this)));
		menu.addElement(new Button("Đặt bid", new PlaceBidAction(this)));
		GameCanvas.menu.setItems(menu, 0);
	}
}
