/**
 * Asks the player to confirm the current action on the selected item.
 *
 */
final class ItemActionPrompt implements Action
{

    /**
     * ItemActionYes reads the slot and the item id to send from this screen.
     */
    final InventoryPanel screen;

    ItemActionPrompt(InventoryPanel screen)
    {
        this.screen = screen;
    }

    public final void execute()
    {
        // The verb in actionVerb is inserted into the question, so it must be set before this
        // runs.
        GameCanvas.showConfirm((new StringBuffer()).append("Bạn có muốn ").append(InventoryPanel.actionVerb).append(" vật phẩm này không ?").toString(), new ItemActionYes(this), new ItemActionNo(this));
    }
}
