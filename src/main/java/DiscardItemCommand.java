/**
 * Asks the player to confirm discarding an item, handing itself and the item id to
 * DiscardConfirmCommand, which does the discard.
 */
final class DiscardItemCommand implements Action {
	final InventoryPanel screen;
	private final int itemId;

	 DiscardItemCommand(InventoryPanel screen, int itemId) {
	 this.screen = screen;
	 this.itemId = itemId;
	}

	public final void execute() {
	 GameCanvas.showConfirm("Bạn muốn bỏ vật phẩm này không ?", new DiscardConfirmCommand(this, itemId));
	}
	}
