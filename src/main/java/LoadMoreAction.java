/**
 * Requests the next page of the player list, choosing the request type from the screen's mode.
 */
final class LoadMoreAction implements Action {
   private PlayerListScreen screen;

   LoadMoreAction(PlayerListScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      GameCanvas.closeDialog();
      if(PlayerListScreen.getMode(this.screen) == 1) {
         PacketSender service = PacketSender.getInstance();
         int playerId = (int)((PlayerEntry)this.screen.entries.elementAt(PlayerListScreen.selectedIndex)).playerId;
         // The pre-increment moves pageIndex forward before the request, so the screen's stored
         // page matches the page asked for.
         service.sendFriendListRequest(playerId, ++this.screen.pageIndex);
      } else {
         PacketSender.getInstance().sendPlayerListRequest(PlayerListScreen.getMode(this.screen), (short) ++this.screen.pageIndex);
      }

   }
}
