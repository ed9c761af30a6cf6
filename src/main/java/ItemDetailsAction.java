final class ItemDetailsAction implements Action {
  private final Item item;

  ItemDetailsAction(ShopScreen shop, Item item) {
    this.item = item;
  }

  /**
   * Only sends a request; the shop argument is not kept.
   */
  public final void execute() {
    RequestSender.getInstance().requestItemDetails((int) this.item.typeId);
  }
}
