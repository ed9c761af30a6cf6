final class SelectAction implements Action
{

    private ActionPanel owner;

    SelectAction(ActionPanel screen)
    {
        owner = screen;
    }

    public final void execute()
    {
        // Passes the owning screen to ActionPanel's static select handler.
        ActionPanel.handleSelect(owner);
    }
}
