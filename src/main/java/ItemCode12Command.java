final class ItemCode12Command implements Action {
	private final Item item;

	 ItemCode12Command(InventoryPanel screen, Item item) {
	 this.item = item;
	}

	/**
	 * Sends request -25 with 12 and this item's id; the screen argument is not kept.
	 */
	public final void execute() {
	  PacketSender.getInstance().sendItemDetailRequest(12, item.id);
	}
	}
