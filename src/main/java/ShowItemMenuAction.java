final class ShowItemMenuAction implements Action {

   private ShopScreen screen;
   private final ItemIcon item;
   private final int index;


   /**
    * Count is the item's position in the grid, read row-major.
    */
   ShowItemMenuAction(ShopScreen grid, ItemIcon item, int count) {
      this.screen = grid;
      this.item = item;
      this.index = count;
   }


   /**
    * With 4 columns, index 6 opens the menu at x = 36, y = 18.
    */
   public final void execute() {
      // Grid cells are 18 pixels wide and high
      ShopScreen.showItemMenu(this.screen, this.item, this.screen.itemMenu, this.index % this.screen.columns * 18, this.index / this.screen.columns * 18);
   }


}
