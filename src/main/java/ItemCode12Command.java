final class ItemCode12Command implements Action {
	private final Item owner;

	 ItemCode12Command(InventoryPanel screen, Item owner) {
	 this.owner = owner;
	}

	/**
	 * Sends opcode 12 with this item's id; the screen argument is not kept.
	 */
	public final void execute() {
	  PacketSender.getInstance().sendItemDetailRequest(12, owner.id);
	}
	}
