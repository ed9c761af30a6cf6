final class UseItemAction implements Action {

	private Item item;

	UseItemAction(Item item) {
		this.item = item;
	}

	public final void execute() {
		GameCanvas.closeDialog();
		// Closes the screen, then sends the item id narrowed to a short.
		PacketSender.getInstance().sendShortByteCodeAlt(Resources.toShort(this.item.id), (byte) 0);
	}
}
