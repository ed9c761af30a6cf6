import java.util.Vector;

/**
 * Opens a two-entry menu offering number keys for this item. Each entry carries a
 * SetQuickKeyCommand that binds the item to a key.
 */
final class QuickKeyMenuCommand implements Action {
	private final int itemId;

	QuickKeyMenuCommand(InventoryPanel screen, int itemId) {
	this.itemId = itemId;
	}

	public final void execute() {
	Vector items = new Vector();

	for (int i = 0; i < 2; i++) {
	// When i is 0 the entry is labelled key 7 and gets key index 0; when i is 1 it is labelled key
	// 9 and gets key index 1.
	items.addElement(new Button(new StringBuffer().append("Phím số ").append(7 + i * 2).toString(), new SetQuickKeyCommand(this, i, this.itemId)));
	}

	GameCanvas.menu.setItems(items, 2);
	}
	}
