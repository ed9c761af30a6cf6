/**
 * Dismisses the dialog on screen by clearing GameCanvas.currentDialog; the constructor argument is
 * not kept.
 */
final class ClearNoticeAction implements Action {
   ClearNoticeAction(RefineAction dialog) {
      super();
   }

   public final void execute() {
      GameCanvas.currentDialog = null;
   }
}
