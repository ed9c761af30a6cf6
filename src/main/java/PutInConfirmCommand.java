final class PutInConfirmCommand implements Action {
   private PutInCommand command;

   PutInConfirmCommand(PutInCommand command) {
      this.command = command;
   }

   /**
    * Refreshes the HUD panel before closing so the change shows once the dialog is gone.
    */
   @Override
   public final void execute() {
      this.command.menu.screen.rightCommand.action.execute();
      GameCanvas.closeDialog();
   }
}
