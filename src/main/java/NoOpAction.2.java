// Action that does nothing.
final class NoOpAction implements Action
{

    NoOpAction(OptionScreen screen)
    {
    }

    /**
     * Has no effect, for slots that require an Action.
     */
    public final void execute()
    {
    }
}
