final class ItemCode13Command implements Action {
	private final Item item;

	 ItemCode13Command(InventoryPanel screen, Item item) {
	 this.item = item;
	}

	/**
	 * Sends request -25 with 13 and this item's id; the screen argument is not kept.
	 */
	public final void execute() {
	  PacketSender.getInstance().sendItemDetailRequest(13, item.id);
	}
	}
