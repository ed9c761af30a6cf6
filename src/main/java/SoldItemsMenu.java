import java.util.Vector;

/**
 * Menu of one of the player's own listings: a new price for it, or its details. It reaches the
 * market through the sale menu of the same screen.
 */
final class SoldItemsMenu implements Action {

    final SaleMenuCommand parent;

    SoldItemsMenu(SaleMenuCommand parent) {
	this.parent = parent;
    }

    public final void execute() {
	// The list takes no keys while the popup is open.
	this.parent.market.listActive = false;
	Vector items = new Vector();
	items.addElement(new Button("Nhập giá", new SoldItemCommand(this)));
	items.addElement(new Button("Thông tin", new ShowDetailCommand(this.parent.market)));
	// The popup's two items replace whatever the shared menu held. The list stays without keys
	// until listActive is set again.
	GameCanvas.menu.setItems(items, 0);
    }
}
