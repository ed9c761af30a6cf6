/**
 * Confirms a paid purchase. It refuses when money is below the offer price; otherwise it deducts
 * the price, sends the request for the current tab and closes the menu.
 */
final class PurchaseConfirmAction implements Action {
   private RefineAction refine;

   PurchaseConfirmAction(RefineAction refine) {
      super();
      this.refine = refine;
   }

   public final void execute() {
      if (GameCanvas.world.player.money < this.refine.offer.price) {
         GameCanvas.showMessage("Không đủ tiền");
      } else {
         // The price is deducted before sending, so money 500 at price 300 leaves 200.
         GameCanvas.world.player.money -= this.refine.offer.price;
         if (GameMenu.tabs[GameMenu.tabIndex] == 21) {
            PacketSender.getInstance().sendByteCode77(1);
         } else {
            PacketSender.getInstance().sendRefine(1);
         }

         GameCanvas.closeMenu();
      }
  }
}
