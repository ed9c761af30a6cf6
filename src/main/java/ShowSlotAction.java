final class ShowSlotAction implements Action {
  private InventoryPanel shop;
  private final int typeId;
  private final int slot;

  ShowSlotAction(InventoryPanel shop, int typeId, int slot) {
    this.shop = shop;
    this.typeId = typeId;
    this.slot = slot;
  }

  public final void execute() {
    // Slot position in an 18-pixel grid with the shop's column count.
    InventoryPanel.showItemAt(this.shop, InventoryPanel.findItem(this.typeId), this.slot % this.shop.columns * InventoryPanel.CELL, this.slot / this.shop.columns * InventoryPanel.CELL);
  }
}
