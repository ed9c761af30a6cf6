/**
 * Sends the confirmed item action and closes the dialog.
 *
 */
final class ItemActionYes implements Action
{

    /**
     * Its screen holds the selectedSlot and selectedItemId that are sent.
     */
    private ItemActionPrompt owner;

    ItemActionYes(ItemActionPrompt prompt)
    {
        owner = prompt;
    }

    public final void execute()
    {
        // Slot is narrowed to a byte, so it must fit -128..127.
        PacketSender.getInstance().sendByteByteCode((byte) owner.screen.selectedSlot, owner.screen.selectedItemId);
        // Clearing the dialog closes the confirm box.
        GameCanvas.currentDialog = null;
    }
}
