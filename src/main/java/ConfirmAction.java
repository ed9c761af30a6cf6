final class ConfirmAction implements Action
{

    private OptionScreen owner;

    ConfirmAction(OptionScreen screen)
    {
        owner = screen;
    }

    public final void execute()
    {
        // Delegates the confirm step to the owning screen.
        owner.handleConfirm();
    }
}
