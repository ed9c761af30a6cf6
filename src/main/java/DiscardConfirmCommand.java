/**
 * Runs once the player confirms a discard. It closes the dialog, sends the discard for the item
 * id, drops the selected row from the inventory list and zeroes the player's count for that item.
 */
final class DiscardConfirmCommand implements Action {
	private DiscardItemCommand owner;
	private final int itemId;

	DiscardConfirmCommand(DiscardItemCommand owner, int itemId) {
	this.owner = owner;
	this.itemId = itemId;
	}

	public final void execute()
	{
	GameCanvas.closeDialog();

	PacketSender.getInstance().sendDiscard(this.itemId);
	// The row comes from the screen's current selectedItemIndex, not from itemId, so the selection
	// must still be on the discarded item.
	this.owner.screen.items.removeElementAt(this.owner.screen.selectedItemIndex);

	GameCanvas.world.player.itemCounts[this.itemId] = 0;
	GameCanvas.currentDialog = null;
	}
	}
