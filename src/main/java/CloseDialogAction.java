final class CloseDialogAction implements Action {

   /**
    * The dialog argument is not kept.
    */
   CloseDialogAction(DialogBase dialog) {}

   /**
    * Only closes the current dialog.
    */
   public final void execute() {
      // Closes whatever dialog is currently open.
      GameCanvas.closeDialog();
   }
}
