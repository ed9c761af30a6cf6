final class DropAllConfirmCommand implements Action {
	private final InventoryItem item;
	private final int slot;
	private final byte count;

	 DropAllConfirmCommand(DropAllCommand parent, InventoryItem item, int slot, byte count) {
	 this.item = item;
	 this.slot = slot;
	 this.count = count;
	}

	/**
	 * Sends the stack's item id, slot and count, then closes the confirm dialog.
	 */
	public final void execute() {
	  PacketSender.getInstance().sendDrop(item.itemId, slot, count);
	  GameCanvas.closeDialog();
	}
}
