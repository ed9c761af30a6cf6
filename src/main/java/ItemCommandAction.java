/**
 * When executed, sends the item's itemId with code byte 0 through PacketSender.
 */
final class ItemCommandAction implements Action {
  private final InventoryItem item;

  ItemCommandAction(InventoryPanel shop, InventoryItem item) {
    this.item = item;
  }

  public final void execute() {
    PacketSender.getInstance().sendShortByteCode6(this.item.itemId, (byte) 0);
  }
}
