final class ConfirmRefineAction implements Action {

   private RefineAction action;


   ConfirmRefineAction(RefineAction action) {
      this.action = action;
   }

   public final void execute() {
      // The check only fails on a negative balance, because the shown cost is zero.
      if(GameCanvas.world.player.money < 0L) {
         GameCanvas.showMessage("Không đủ tiền");
      } else {
         // the balance is left unchanged here
         GameCharacter player = GameCanvas.world.player;
         player.money = player.money;
         // Tab kind 21 sends code 77, and every other tab sends code 35.
         if(GameMenu.tabs[GameMenu.tabIndex] == 21) {
            PacketSender.getInstance().sendByteCode77(1);
         } else {
            PacketSender.getInstance().sendByteCode35(1);
         }

         // The screen is refreshed after the request is sent.
         GameCanvas.closeMenu();
      }
   }
}
