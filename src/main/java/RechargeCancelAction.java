/**
 * Dismisses the current dialog by setting GameCanvas.currentDialog to null directly.
 */
final class RechargeCancelAction implements Action {
   RechargeCancelAction(RechargeLinkAction source) {
   }

   public final void execute() {
      GameCanvas.currentDialog = null;
   }
}
