/**
 * Sends the stored index as a service selection through the screen's service, leaving any dialog
 * open.
 */
final class ServiceSelectCommand implements Action {
   private GameScreen screen;
   private final int index;

   ServiceSelectCommand(GameScreen screen, int index) {
      this.screen = screen;
      this.index = index;
   }

   @Override
   public final void execute() {
      this.screen.service.sendServiceSelect(this.index);
   }
}
