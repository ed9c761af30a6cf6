final class CloseDialogAction implements Action {
   CloseDialogAction(RechargeLinkAction source) {
   }

   /**
    * Clearing the current dialog dismisses the confirm without opening the link.
    */
   public final void execute() {
      GameCanvas.currentDialog = null;
   }
}
