final class TextInputNoopHandler implements CommandHandler
{
	/**
	 * The dialog argument is ignored, and execute does nothing.
	 */
	TextInputNoopHandler(final TextInputDialog dialog)
	{
	}
	
	@Override
	public final void execute()
	{
	}
}
