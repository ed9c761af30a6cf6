/**
 * Action that does nothing; the dialog passed in is ignored.
 */
final class TextInputNoopHandler implements Action
{
	TextInputNoopHandler(final TextInputDialog dialog)
	{
	}
	
	@Override
	public final void execute()
	{
	}
}
