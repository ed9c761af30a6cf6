/**
 * Action that clears screens and re-enters GameCanvas.lastScreen; the argument is unused.
 */
final class SelectBackCommand implements Action {
   SelectBackCommand(SelectScreen screen) {
   }

   public final void execute() {
      ScreenManager.getInstance().clear();
      GameCanvas.lastScreen.enter();
   }
}
