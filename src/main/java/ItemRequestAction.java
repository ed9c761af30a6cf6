/**
 * Sends the item's id with byte 1 through sendShortByteCode6; the panel argument is not stored.
 */
final class ItemRequestAction implements Action {
    private final InventoryItem item;

    ItemRequestAction(InventoryPanel panel, InventoryItem item) {
        super();
        this.item = item;
    }

    public final void execute() {
        PacketSender.getInstance().sendShortByteCode6(this.item.itemId, (byte) 1);
    }
}
