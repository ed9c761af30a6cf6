/**
 * Sends a sell request for the item's typeId with byte 1, shows a waiting notice, and removes the
 * stored index from the shop's items without waiting for a reply.
 */
final class SellItemAltAction implements Action {
  private InventoryPanel shop;
  private final InventoryItem item;
  private final int index;

  SellItemAltAction(InventoryPanel shop, InventoryItem item, int index) {
    this.shop = shop;
    this.item = item;
    this.index = index;
  }

  public final void execute() {
    PacketSender.getInstance().sendSellStack(this.item.typeId, (byte) 1);
    GameCanvas.showWaiting("Đang bán..", true);
    this.shop.items.removeElementAt(this.index);
  }
}
