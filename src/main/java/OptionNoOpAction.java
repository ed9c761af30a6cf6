// Action that does nothing.
final class OptionNoOpAction implements Action
{

    /**
     * The screen argument is not kept.
     */
    OptionNoOpAction(ActionPanel screen)
    {
    }

    /**
     * Has no effect, for slots that require an Action.
     */
    public final void execute()
    {
    }
}
