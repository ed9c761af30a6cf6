/**
 * Looks up the resource text for its index and shows it in a screen popup, with 500 as the final
 * argument.
 */
final class ShowTextAction implements Action {
   private GameScreen screen;
   private final int index;

   ShowTextAction(GameScreen screen, int index) {
      this.screen = screen;
      this.index = index;
   }

   public final void execute() {
      GameScreen.showPopup(this.screen, (Resources.getText(this.index)), 500);
   }
}
