/**
 * Runs the action of the button at the menu's selected index, which must lie within the items.
 */
final class MenuSelectCommand implements Action {
   private GridMenu menu;

   MenuSelectCommand(GridMenu menu) {
      this.menu = menu;
   }

   @Override
   public final void execute() {
      ((Button)this.menu.items.elementAt(this.menu.selected)).action.execute();
   }
}
