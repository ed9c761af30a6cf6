final class DropAllConfirmCommand implements Action {
	private final InventoryItem item;
	private final int kind;
	private final byte count;

	 DropAllConfirmCommand(DropAllCommand parent, InventoryItem item, int kind, byte count) {
	 this.item = item;
	 this.kind = kind;
	 this.count = count;
	}

	/**
	 * Sends the stack's item id, kind and count, then closes the confirm dialog.
	 */
	public final void execute() {
	  PacketSender.getInstance().sendDrop(item.itemId, kind, count);
	  GameCanvas.closeDialog();
	}
}
