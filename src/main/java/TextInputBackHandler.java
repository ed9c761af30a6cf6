/**
 * Back action: while editing, it stops editing, restores the saved center command and clears the
 * text; otherwise it shows the list menu.
 */
final class TextInputBackHandler implements Action
{
	private final TextInputDialog owner;
	
	TextInputBackHandler(final TextInputDialog owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void execute()
	{
		if (this.owner.editing)
		{
			this.owner.editing = false;
			this.owner.centerCommand = this.owner.savedCenterCommand;
			this.owner.textField.reset();
			this.owner.lines = new String[] { "" };
		}
		else
		{
			this.owner.listMenu.show();
		}
	}
}
