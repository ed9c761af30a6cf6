final class RefineAction implements Action {

   private CharacterScreen screen;


   RefineAction(CharacterScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      // Nothing happens unless the player has a current unit.
      if(GameController.game.player.currentUnit != null) {
         if(Actor.hasSpecialItem()) {
            // Asks for confirmation only when a special item is placed; otherwise the message
            // depends on the tab kind.
            GameController.showConfirm("Bạn phải mất 0 xu để luyện.", new ConfirmRefineAction(this), new CancelRefineAction(this));
         } else {
            GameController.showMessage(CharacterScreen.tabKinds[CharacterScreen.tabIndex] == 21?"Chưa đặt luyện kim dược":"Chưa đặt ngọc");
         }
      }
   }
}
