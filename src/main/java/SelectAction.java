final class SelectAction implements Action
{

    private OptionScreen owner;

    SelectAction(OptionScreen screen)
    {
        owner = screen;
    }

    public final void execute()
    {
        // Passes the owning screen to OptionScreen's static select handler.
        OptionScreen.handleSelect(owner);
    }
}
