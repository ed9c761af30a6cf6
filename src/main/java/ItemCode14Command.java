final class ItemCode14Command implements Action {
	private final Item item;

	ItemCode14Command(InventoryPanel screen, Item item) {
	this.item = item;
	}

	/**
	 * Sends request -25 with 14 and this item's id; the screen argument is not kept.
	 */
	public final void execute()
	{
	PacketSender.getInstance().sendItemDetailRequest(14, item.id);
	}
	}
