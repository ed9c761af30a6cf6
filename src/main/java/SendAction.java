final class SendAction implements Action
{

    private OptionScreen owner;

    SendAction(OptionScreen screen)
    {
        owner = screen;
    }

    public final void execute()
    {
        // Passes the owning screen to OptionScreen's static send handler.
        OptionScreen.handleSend(owner);
    }
}
