/**
 * Opens the forge with sendOpenForge(0), sets the shared inventory panel's title to "Đục lỗ" and
 * turns inlay mode off.
 */
final class DrillModeAction implements Action {
   private GameScreen screen;

   DrillModeAction(GameScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      this.screen.service.sendOpenForge(0);
      InventoryPanel.getInstance().title = "Đục lỗ";
      InventoryPanel.inlayMode = false;
   }
}
