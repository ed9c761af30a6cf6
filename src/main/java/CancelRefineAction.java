/**
 * Clears the current dialog. The refine action passed in is not kept.
 */
final class CancelRefineAction implements Action {

   CancelRefineAction(RefineAction action) {}

   public final void execute() {
      GameCanvas.currentDialog = null;
   }
}
