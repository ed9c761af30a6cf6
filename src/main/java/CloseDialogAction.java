final class CloseDialogAction implements Action {

   /**
    * The screen argument is not kept.
    */
   CloseDialogAction(PopupScreen screen) {}

   /**
    * Only closes the current dialog.
    */
   public final void execute() {
      GameController.closeDialog();
   }
}
