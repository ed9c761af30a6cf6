final class RefreshAction implements Action {
   private PlayerListScreen screen;

   RefreshAction(PlayerListScreen timeline) {
      this.screen = timeline;
   }

   /**
    * Hands the work to the screen's own refresh.
    */
   public final void execute() {
      this.screen.refresh();
   }
}
