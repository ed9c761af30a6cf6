final class PurchaseConfirmAction implements Action {
   private PurchaseDialog item;

   PurchaseConfirmAction(PurchaseDialog dialog) {
      super();
      this.item = dialog;
   }

   public final void execute() {
      if (GameCanvas.session.player.money < this.item.offer.price) {
         GameCanvas.showMessage("Không đủ tiền");
      } else {
         Player player = GameCanvas.session.player;
         // The money is deducted locally before the server confirms. Tab 21 sends code 77 and the
         // other tabs send 35, each with a count of 1.
         player.money -= (long)this.item.offer.price;
         if (GameMenu.tabs[GameMenu.tabIndex] == 21) {
            Service.getInstance().sendByteCode77(1);
         } else {
            Service.getInstance().sendByteCode35(1);
         }

         GameCanvas.closeMenu();
      }
  }
}
