/*
 * Opens the storage menu. It offers a withdraw entry only when stored money is positive, and a
 * put-in-bag entry only when the list has items and one is selected, so the menu can be empty.
 */
import java.util.Vector;

final class StorageMenuAction implements Action {

	final AuctionScreen owner;
	private final Vector items;

	StorageMenuAction(AuctionScreen owner, Vector items) {
		this.owner = owner;
		this.items = items;
	}


	public final void execute() {
		this.owner.listActive = false;
		Vector menu = new Vector();
		if (AuctionScreen.storedMoney > 0L) {
			menu.addElement(new Button("Rút tiền", new WithdrawMoneyAction(this)));
		}
		if (this.items.size() > 0 && this.owner.selectedIndex >= 0) {
			menu.addElement(new Button("Bỏ vào hành trang", new PutInBagAction(this)));
		}
		GameCanvas.menu.setItems(menu, 2);
	}

}
