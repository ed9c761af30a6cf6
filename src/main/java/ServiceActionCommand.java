/**
 * Sends a service action through the screen's service, then closes the dialog; the stored value
 * goes first, before the action and target ids, and both trailing arguments are zero.
 */
final class ServiceActionCommand implements Action {
   private GameScreen screen;
   private final int actionId;
   private final int targetId;
   private final short value;

   ServiceActionCommand(GameScreen screen, int actionId, int targetId, short value) {
      this.screen = screen;
      this.actionId = actionId;
      this.targetId = targetId;
      this.value = value;
   }

   @Override
   public final void execute() {
      this.screen.service.sendServiceAction(this.value, this.actionId, this.targetId, 0, 0);
      GameCanvas.closeDialog();
   }
}
