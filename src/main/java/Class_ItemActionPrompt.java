/**
 * Asks the player to confirm the current action on the selected item.
 *
 */
final class Class_ItemActionPrompt implements Action
{

    final InventoryPanel screen;

    Class_ItemActionPrompt(InventoryPanel screen)
    {
        this.screen = screen;
    }

    public final void execute()
    {
        // The verb in actionVerb is inserted into the question, so it must be set before this
        // runs.
        GameCanvas.showConfirm((new StringBuffer()).append("Bạn có muốn ").append(InventoryPanel.actionVerb).append(" vật phẩm này không ?").toString(), new Class_ItemActionYes(this), new Class_ItemActionNo(this));
    }
}
