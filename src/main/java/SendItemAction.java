/**
 * Closes the current dialog, then sends the stored item id, quantity and name with a trailing 0
 * through sendShortByteStringByte; the handler is not kept.
 */
final class SendItemAction implements Action {

	private final int itemId;

	private final byte quantity;

	private final String itemName;

	SendItemAction(MessageHandler owner, int itemId, byte quantity, String itemName) {
		this.itemId = itemId;
		this.quantity = quantity;
		this.itemName = itemName;
	}

	public final void execute() {
		GameCanvas.closeDialog();
		PacketSender.getInstance().sendShortByteStringByte(this.itemId, this.quantity, this.itemName, 0);
	}
}
