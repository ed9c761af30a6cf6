/**
 * Opens the forge with sendOpenForge(0), turns inlay mode on and sets the shared inventory panel's
 * title to "Khảm".
 */
final class InlayModeAction implements Action {
   private GameScreen screen;

   InlayModeAction(GameScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      this.screen.service.sendOpenForge(0);
      InventoryPanel.inlayMode = true;
      InventoryPanel.getInstance().title = "Khảm";
   }
}
