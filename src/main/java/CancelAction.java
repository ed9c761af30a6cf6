final class CancelAction implements Action
{

    private OptionScreen owner;

    CancelAction(OptionScreen screen)
    {
        owner = screen;
    }

    public final void execute()
    {
        // Passes the owning screen to OptionScreen's static cancel handler.
        OptionScreen.handleCancel(owner);
    }
}
