/**
 * Adds the entry at the shared selectedIndex to the screen's playerList, at most once; the index
 * must lie within entries.
 */
final class PlayerSelectEntryAction implements Action {
   private PlayerListScreen screen;

   PlayerSelectEntryAction(PlayerListScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      this.screen.selectEntry(this.screen.entries.elementAt(PlayerListScreen.selectedIndex));
   }
}
