final class ItemCode13Command implements Action {
	private final Item owner;

	 ItemCode13Command(InventoryPanel screen, Item owner) {
	 this.owner = owner;
	}

	/**
	 * Sends opcode 13 with this item's id; the screen argument is not kept.
	 */
	public final void execute() {
	  PacketSender.getInstance().sendItemDetailRequest(13, owner.id);
	}
	}
