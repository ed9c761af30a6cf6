final class BuyItemAction implements Action {
   private final ShopItem item;


   BuyItemAction(BuySelectedItemAction inventoryPanel, ShopItem item) {
      this.item = item;
   }

   public final void execute() {
      // The item's cooldown field is the value sent as the purchase byte.
      GameService.getInstance().sendByteValue((int)this.item.cooldown);
      Game.closeDialog();
   }
}
