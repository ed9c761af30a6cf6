final class ConfirmRefineAction implements Action {

   private RefineAction action;


   ConfirmRefineAction(RefineAction action) {
      this.action = action;
   }

   public final void execute() {
      // The price of the offer is checked, then taken before the request goes out.
      if(GameCanvas.world.player.money < this.action.offer.price) {
         GameCanvas.showMessage("Không đủ tiền");
      } else {
         GameCanvas.world.player.money -= this.action.offer.price;
         // Tab kind 21 sends code 77, and every other tab sends code 35.
         if(GameMenu.tabs[GameMenu.tabIndex] == 21) {
            PacketSender.getInstance().sendByteCode77(1);
         } else {
            PacketSender.getInstance().sendRefine(1);
         }

         // The screen is refreshed after the request is sent.
         GameCanvas.closeMenu();
      }
   }
}
