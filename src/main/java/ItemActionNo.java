/**
 * Closes the item action dialog.
 *
 */
final class ItemActionNo implements Action
{

    ItemActionNo(ItemActionPrompt prompt)
    {
    }

    public final void execute()
    {
        // Only clears the dialog; nothing is sent to the server.
        GameCanvas.currentDialog = null;
    }
}
