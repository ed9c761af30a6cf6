/**
 * Closes the menu's panel first, then the dialog that holds it.
 */
final class ClosePanelAction implements Action {

   private GameMenu screen;


   ClosePanelAction(GameMenu screen) {
      this.screen = screen;
   }

   public final void execute() {
      this.screen.menu.panel.close();
      GameCanvas.closeDialog();
   }
}
