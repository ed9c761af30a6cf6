final class OtherItemCode12Command implements Action {
	private final Item item;

	 OtherItemCode12Command(InventoryPanel screen, Item item) {
	 this.item = item;
	}

	/**
	 * Sends request -25 with 12 and this item's id, same as ItemCode12Command.
	 */
	public final void execute() {
	  PacketSender.getInstance().sendItemDetailRequest(12, item.id);
	}
	}
