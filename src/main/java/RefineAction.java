final class RefineAction implements Action {

   private GameMenu screen;
   /**
    * The refine on offer from the server, with its price in xu (ConfirmRefineAction charges it).
    */
   MarketItem offer;


   RefineAction(GameMenu screen) {
      this.screen = screen;
   }

   public final void execute() {
      // Nothing happens unless the player has a current unit.
      if(GameCanvas.world.player.currentUnit != null) {
         if(GameCharacter.hasSpecialItem()) {
            // Asks for confirmation only when a special item is placed; otherwise the message
            // depends on the tab kind.
            GameCanvas.showConfirm("Bạn phải mất " + this.offer.price + " xu để luyện.", new ConfirmRefineAction(this), new CancelRefineAction(this));
         } else {
            GameCanvas.showMessage(GameMenu.tabs[GameMenu.tabIndex] == 21?"Chưa đặt luyện kim dược":"Chưa đặt ngọc");
         }
      }
   }
}
