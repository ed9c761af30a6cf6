final class ItemCode15Command implements Action {
	private final Item item;

	ItemCode15Command(InventoryPanel screen, Item item) {
	this.item = item;
	}

	/**
	 * Sends request -25 with 15 and this item's id; the screen argument is not kept.
	 */
	public final void execute()
	{
	PacketSender.getInstance().sendItemDetailRequest(15, item.id);
	}
	}
