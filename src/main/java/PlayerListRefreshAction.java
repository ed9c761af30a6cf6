/**
 * Restarts the screen's list through refresh, which drops the rows and asks again for page 0.
 */
final class PlayerListRefreshAction implements Action {
   private PlayerListScreen screen;

   PlayerListRefreshAction(PlayerListScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      this.screen.refresh();
   }
}
