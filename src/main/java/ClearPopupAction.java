/**
 * Clears the canvas's current dialog, dismissing whatever popup is showing, when executed.
 */
final class ClearPopupAction implements Action {
   ClearPopupAction(Popup popup) {
   }

   public final void execute() {
      GameCanvas.currentDialog = null;
   }
}
