final class ItemCode15Command implements Action {
	private final Item owner;

	ItemCode15Command(InventoryPanel screen, Item owner) {
	this.owner = owner;
	}

	/**
	 * Sends opcode 15 with this item's id; the screen argument is not kept.
	 */
	public final void execute()
	{
	PacketSender.getInstance().sendItemDetailRequest(15, owner.id);
	}
	}
