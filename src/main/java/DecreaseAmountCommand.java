/**
 * Sends a change of -1 for the amount at the stored index through the screen's service.
 */
final class DecreaseAmountCommand implements Action {
   private GameScreen screen;
   private final int index;

   DecreaseAmountCommand(GameScreen screen, int index) {
      this.screen = screen;
      this.index = index;
   }

   @Override
   public final void execute() {
      this.screen.service.sendAmountChange(this.index, -1);
      // Clears the dialog reference directly instead of going through closeDialog.
      GameCanvas.currentDialog = null;
   }
}
