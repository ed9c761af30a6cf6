final class SendAction implements Action
{

    private ActionPanel owner;

    SendAction(ActionPanel screen)
    {
        owner = screen;
    }

    public final void execute()
    {
        // Passes the owning screen to ActionPanel's static send handler.
        ActionPanel.handleSend(owner);
    }
}
