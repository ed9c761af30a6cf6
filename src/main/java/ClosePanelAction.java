final class ClosePanelAction implements Action {

   private CharacterScreen screen;


   ClosePanelAction(CharacterScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      // The panel is closed before the dialog, so both go away.
      this.screen.menu.panel.close();
      GameController.closeDialog();
   }
}
