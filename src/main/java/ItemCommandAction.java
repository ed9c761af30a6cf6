final class ItemCommandAction implements Action {
  private final Item item;

  ItemCommandAction(ShopScreen shop, Item item) {
    this.item = item;
  }

  /**
   * Sends command 0 for this item id; the shop argument is not kept.
   */
  public final void execute() {
    RequestSender.getInstance().sendItemCommand(this.item.itemId, (byte) 0);
  }
}
