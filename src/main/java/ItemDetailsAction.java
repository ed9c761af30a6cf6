/**
 * When executed, sends a kind-detail request for the item's typeId through PacketSender.
 */
final class ItemDetailsAction implements Action {
  private final InventoryItem item;

  ItemDetailsAction(InventoryPanel shop, InventoryItem item) {
    this.item = item;
  }

  public final void execute() {
    PacketSender.getInstance().sendKindDetailRequest(this.item.typeId);
  }
}
