/**
 * Action that stops the panel's auto mode, then refreshes the world.
 */
final class StopAutoCommand implements Action {
   private AutoMenu panel;

   StopAutoCommand(AutoMenu menu) {
      this.panel = menu;
   }

   public final void execute() {
      this.panel.stopAuto();
      GameCanvas.world.refresh();
   }
}
