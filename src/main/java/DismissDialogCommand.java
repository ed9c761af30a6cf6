/**
 * Action that clears the current dialog; the screen argument is unused.
 */
final class DismissDialogCommand implements Action {
   DismissDialogCommand(MessageScreen screen) {
   }

   public final void execute() {
      GameCanvas.currentDialog = null;
   }
}
