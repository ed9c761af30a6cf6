final class CancelAction implements Action
{

    private ActionPanel owner;

    CancelAction(ActionPanel screen)
    {
        owner = screen;
    }

    public final void execute()
    {
        // Passes the owning screen to ActionPanel's static cancel handler.
        ActionPanel.handleCancel(owner);
    }
}
