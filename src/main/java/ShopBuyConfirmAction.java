final class ShopBuyConfirmAction implements Action {
   private final SkillInfo item;


   ShopBuyConfirmAction(BuySelectedItemAction inventoryPanel, SkillInfo item) {
      this.item = item;
   }

   public final void execute() {
      // The item's cooldown field is the value sent as the purchase byte.
      PacketSender.getInstance().sendByteValue((int)this.item.cooldown);
      GameCanvas.closeDialog();
   }
}
