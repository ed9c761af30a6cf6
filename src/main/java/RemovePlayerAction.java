/**
 * Asks for confirmation before removing a player. ConfirmRemovePlayerAction does the removal.
 */
final class RemovePlayerAction implements Action {
   final PlayerListScreen screen;

   RemovePlayerAction(PlayerListScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      // With an empty list, only a message is shown and no confirmation opens.
      if(this.screen.playerList.size() == 0) {
         GameCanvas.showMessage("Danh sách trống");
      } else {
         GameCanvas.showConfirm("Bạn có muốn xóa người này không ?", new ConfirmRemovePlayerAction(this));
      }

   }
}
