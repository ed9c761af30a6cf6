/**
 * Uses a ticket if the player has one; otherwise it shows a message.
 */
final class UseTicketAction implements Action {
   private GameScreen screen;

   UseTicketAction(GameScreen tradeScreen) {
      this.screen = tradeScreen;
   }

   public final void execute() {
      // A count of zero or below sends nothing and leaves the dialog open.
      if(this.screen.player.itemCounts[20] <= 0) {
         GameCanvas.showMessage("Chưa có vé");
      } else {
         this.screen.service.sendUseTicket();
         GameCanvas.closeDialog();
      }
   }
}
