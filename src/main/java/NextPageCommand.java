/**
 * Advances the inventory panel one page, wrapping to 0 past lastPage, then resets the selection
 * and reloads and re-lays the grid.
 */
final class NextPageCommand implements Action {
   private ItemListMenuCommand menuCommand;

   NextPageCommand(ItemListMenuCommand menuCommand) {
      this.menuCommand = menuCommand;
   }

   @Override
   public final void execute() {
      this.menuCommand.screen.page++;
      // With lastPage 2, successive runs give pages 1, 2, 0, 1.
      if (this.menuCommand.screen.page > this.menuCommand.screen.lastPage) {
         this.menuCommand.screen.page = 0;
      }

      this.menuCommand.screen.selectedIndex = 0;
      this.menuCommand.screen.loadPage();
      this.menuCommand.screen.setupGrid(126, 90, 7, this.menuCommand.screen.itemCount, 18, 18);
      this.menuCommand.screen.refreshLayout();
   }
}
