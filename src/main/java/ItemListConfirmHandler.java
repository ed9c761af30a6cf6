/**
 * Confirm action: in quick mode it sets pending action 5, then confirms only if the bag holds
 * items and the mode is 1 or the tab is 6.
 */
final class ItemListConfirmHandler implements Action
{
	private final ItemListView owner;
	
	ItemListConfirmHandler(final ItemListView owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void execute()
	{
		if (GameCanvas.quickMode)
		{
			this.owner.owner.pendingAction = 5;
		}
		if (GameCharacter.bagItems.size() > 0 && this.owner.owner.mode == 1 && this.owner.owner.tab != 6)
		{
			this.owner.owner.confirm();
		}
		else if (GameCharacter.bagItems.size() > 0 && this.owner.owner.tab == 6)
		{
			this.owner.owner.confirm();
		}
	}
}
