final class BuyItemAction implements Action {
   private final SkillInfo item;


   BuyItemAction(BuySelectedItemAction inventoryPanel, SkillInfo item) {
      this.item = item;
   }

   public final void execute() {
      // The item's cooldown field is the value sent as the purchase byte.
      PacketSender.getInstance().sendByteValue((int)this.item.cooldown);
      GameCanvas.closeDialog();
   }
}
