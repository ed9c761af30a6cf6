/**
 * Re-runs the menu screen's own refresh when invoked.
 */
final class RefreshAction implements Action {

   private GameMenu screen;


   RefreshAction(GameMenu screen) {
      this.screen = screen;
   }

   public final void execute() {
      this.screen.refresh();
   }
}
