/**
 * Binds an item to a quick slot on the current quick-slot page and then saves the slots.
 */
final class SetQuickKeyCommand implements Action {
	private final int keyIndex;
	private final int itemId;

	 SetQuickKeyCommand(QuickKeyMenuCommand parent, int keyIndex, int itemId)
	{
	  this.keyIndex = keyIndex;
	  this.itemId = itemId;
	}

	public final void execute()
	{
	  // A keyIndex of 0 or 1 maps to slot 3 or 4 of the page.
	  GameCharacter.quickSlots[RecordStorage.quickSlotPage][(3 + this.keyIndex)].setItem(this.itemId);
	  RecordStorage.saveQuickSlots();
	}
	}
