final class ClosePopupAction implements Action {
   ClosePopupAction(GameScreen owner) {
   }

   /**
    * Closes the popup on whichever screen is current.
    */
   public final void execute() {
      MainCanvas.screen.closePopup();
   }
}
