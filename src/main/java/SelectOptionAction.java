/**
 * Sends the chosen talk option's index, narrowed to short, with byte 0, then closes the dialog.
 */
final class SelectOptionAction implements Action {
   private GameScreen screen;
   private final int index;

   SelectOptionAction(GameScreen screen, int index) {
      this.screen = screen;
      this.index = index;
   }

   public final void execute() {
      this.screen.service.sendTalkOption((short) this.index, (byte) 0);
      GameCanvas.closeDialog();
   }
}
