/**
 * Closes the item action dialog.
 *
 */
final class Class_ItemActionNo implements Action
{

    Class_ItemActionNo(Class_ItemActionPrompt prompt)
    {
    }

    public final void execute()
    {
        GameCanvas.currentDialog = null;
    }
}
