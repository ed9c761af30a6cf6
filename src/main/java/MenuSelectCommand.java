final class MenuSelectCommand implements Action {
   private MenuScreen menu;

   MenuSelectCommand(MenuScreen menu) {
      this.menu = menu;
   }

   @Override
   public final void execute() {
      ((MenuItem)this.menu.items.elementAt(this.menu.selected)).action.execute();
   }
}
