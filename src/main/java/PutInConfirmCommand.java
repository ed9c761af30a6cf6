final class PutInConfirmCommand implements Action {
   private PutInCommand command;

   PutInConfirmCommand(PutInCommand command) {
      this.command = command;
   }

   /**
    * Runs the screen's own right key (its back) first, then closes the warning.
    */
   @Override
   public final void execute() {
      this.command.menu.screen.rightCommand.action.execute();
      GameCanvas.closeDialog();
   }
}
