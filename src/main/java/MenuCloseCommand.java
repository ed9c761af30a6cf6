final class MenuCloseCommand implements Action {
   private MenuScreen menu;

   MenuCloseCommand(MenuScreen menu) {
      this.menu = menu;
   }

   /**
    * Returns to the previous screen, then clears items, title and back link.
    */
   @Override
   public final void execute() {
      MenuScreen.getPreviousScreen(this.menu).enter();
      this.menu.items.removeAllElements();
      MenuScreen.clearTitle(this.menu, null);
      MenuScreen.clearPreviousScreen(this.menu, null);
   }
}
