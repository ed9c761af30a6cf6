/**
 * Closes the dialog, then sends an open-item request carrying the item's id and a zero byte.
 */
final class ItemUseAction implements Action {

	private Item item;

	ItemUseAction(Item item) {
		this.item = item;
	}

	public final void execute() {
		GameCanvas.closeDialog();
		PacketSender.getInstance().sendOpenItem(Resources.toShort(this.item.id), (byte) 0);
	}
}
