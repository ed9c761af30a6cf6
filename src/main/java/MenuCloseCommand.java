/**
 * Closes the grid menu by re-entering its previous screen, then empties its items and clears its
 * title and previous-screen link.
 */
final class MenuCloseCommand implements Action {
   private GridMenu menu;

   MenuCloseCommand(GridMenu menu) {
      this.menu = menu;
   }

   @Override
   public final void execute() {
      // The previous screen has to be read here, before it is cleared below.
      GridMenu.getPreviousScreen(this.menu).enter();
      this.menu.items.removeAllElements();
      GridMenu.clearTitle(this.menu, null);
      GridMenu.clearPreviousScreen(this.menu, null);
   }
}
