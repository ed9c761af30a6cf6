final class PickPlayerAction implements Action {
   private PlayerListScreen screen;

   PickPlayerAction(PlayerListScreen timeline) {
      this.screen = timeline;
   }

   /**
    * Uses the shared static selected index, which must fall inside the entries list.
    */
   public final void execute() {
      this.screen.selectEntry(this.screen.entries.elementAt(PlayerListScreen.selectedIndex));
   }
}
