/**
 * Closes the player list's popup, then empties its entries and drops the popup, which must still
 * be set when this runs.
 */
final class ClosePlayerPopupAction implements Action {
   private PlayerListScreen screen;

   ClosePlayerPopupAction(PlayerListScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      PlayerListScreen.getPopup(this.screen).close();
      this.screen.entries.removeAllElements();
      PlayerListScreen.setPopup(this.screen, null);
   }
}
