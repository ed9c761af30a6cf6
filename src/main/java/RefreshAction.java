final class RefreshAction implements Action {

   private CharacterScreen screen;


   RefreshAction(CharacterScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      // Just delegates to the character screen's refresh.
      this.screen.refresh();
   }
}
