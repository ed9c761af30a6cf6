final class ClosePopupAction implements Action {
   private final PopupScreen owner;

   ClosePopupAction(PopupScreen owner) {
      this.owner = owner;
   }

   /**
    * Closes the popup: the screen it was opened from comes back.
    */
   public final void execute() {
      PopupScreen.getPrevious(this.owner).enter();
   }
}
