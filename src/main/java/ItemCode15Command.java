final class ItemCode15Command implements Action {
	private final Item owner;

	ItemCode15Command(InventoryScreen screen, Item owner) {
	this.owner = owner;
	}

	/**
	 * Sends opcode 15 with this item's id; the screen argument is not kept.
	 */
	public final void execute()
	{
	NetworkService.getInstance().sendBytePair(15, owner.id);
	}
	}
