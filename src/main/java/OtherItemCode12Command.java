final class OtherItemCode12Command implements Action {
	private final Item owner;

	 OtherItemCode12Command(InventoryPanel screen, Item owner) {
	 this.owner = owner;
	}

	/**
	 * Sends opcode 12 with this item's id, same as ItemCode12Command.
	 */
	public final void execute() {
	  PacketSender.getInstance().sendItemDetailRequest(12, owner.id);
	}
	}
