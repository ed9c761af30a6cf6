/**
 * Action that closes its owning text input dialog when executed.
 */
final class TextInputCloseHandler implements Action
{
	private final TextInputDialog owner;
	
	TextInputCloseHandler(final TextInputDialog owner)
	{
		this.owner = owner;
	}
	
	@Override
	public final void execute()
	{
		this.owner.close();
	}
}
