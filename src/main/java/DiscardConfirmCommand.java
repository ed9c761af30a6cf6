final class DiscardConfirmCommand implements Action {
	private DiscardItemCommand owner;
	private final int slot;

	DiscardConfirmCommand(DiscardItemCommand owner, int slot) {
	this.owner = owner;
	this.slot = slot;
	}

	public final void execute()
	{
	// The dialog closes first; then the item is discarded on the server, its row removed and its
	// count zeroed.
	GameCanvas.closeDialog();

	PacketSender.getInstance().sendShortCode21(this.slot);
	this.owner.screen.items.removeElementAt(this.owner.screen.selectedItemIndex);

	GameCanvas.world.player.itemCounts[this.slot] = 0;
	GameCanvas.currentDialog = null;
	}
	}
