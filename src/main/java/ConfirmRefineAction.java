final class ConfirmRefineAction implements Action {

   private RefineAction action;


   ConfirmRefineAction(RefineAction action) {
      this.action = action;
   }

   public final void execute() {
      // The check only fails on a negative balance, because the shown cost is zero.
      if(GameController.game.player.gold < 0L) {
         GameController.showMessage("Không đủ tiền");
      } else {
         // the balance is left unchanged here
         Player player = GameController.game.player;
         player.gold = player.gold;
         // Tab kind 21 sends code 77, and every other tab sends code 35.
         if(CharacterScreen.tabKinds[CharacterScreen.tabIndex] == 21) {
            GameService.getInstance().sendByteCode77(1);
         } else {
            GameService.getInstance().sendByteCode35(1);
         }

         // The screen is refreshed after the request is sent.
         GameController.refreshUi();
      }
   }
}
