/**
 * Calls refresh on the menu it was built with each time it runs.
 */
final class MenuRefreshAction implements Action {
   private GameMenu screen;

   MenuRefreshAction(GameMenu menu) {
      super();
      this.screen = menu;
   }

   public final void execute() {
      this.screen.refresh();
   }
}
