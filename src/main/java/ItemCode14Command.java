final class ItemCode14Command implements Action {
	private final Item owner;

	ItemCode14Command(InventoryPanel screen, Item owner) {
	this.owner = owner;
	}

	/**
	 * Sends opcode 14 with this item's id; the screen argument is not kept.
	 */
	public final void execute()
	{
	PacketSender.getInstance().sendItemDetailRequest(14, owner.id);
	}
	}
