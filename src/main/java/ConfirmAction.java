/**
 * Runs the owning ActionPanel's handleConfirm when it is executed.
 */
final class ConfirmAction implements Action
{

    private ActionPanel owner;

    ConfirmAction(ActionPanel screen)
    {
        owner = screen;
    }

    public final void execute()
    {
        owner.handleConfirm();
    }
}
