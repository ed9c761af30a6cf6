/**
 * Shows a confirm dialog for dropping a whole stack; the item, kind and count go to
 * DropAllConfirmCommand, which sends the drop. The screen argument is not kept.
 */
final class DropAllCommand implements Action {
	private final InventoryItem item;
	private final int kind;
	private final byte count;

	DropAllCommand(InventoryPanel screen, InventoryItem item, int kind, byte count) {
	this.item = item;
	this.kind = kind;
	this.count = count;
	}

	public final void execute() {
	 GameCanvas.showConfirm("Bạn có muốn bỏ hết vật phẩm này không ?", new DropAllConfirmCommand(this, item, kind, count));
	}
	}
