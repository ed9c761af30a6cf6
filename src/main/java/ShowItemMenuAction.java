/**
 * Opens the item popup for one grid cell. The cell's linear index is turned into pixel
 * coordinates.
 */
final class ShowItemMenuAction implements Action {

   private InventoryPanel screen;
   private final Item item;
   private final int index;


   ShowItemMenuAction(InventoryPanel grid, Item item, int count) {
      this.screen = grid;
      this.item = item;
      this.index = count;
   }


   /**
    * With 5 columns and index 7, the column is 7 % 5 = 2 and the row is 7 / 5 = 1, so the popup is
    * placed at (2·CELL, CELL).
    */
   public final void execute() {
      // Grid cells are 18 pixels wide and high
      InventoryPanel.showItemPopup(this.screen, this.item, this.screen.listMode, this.index % this.screen.columns * InventoryPanel.CELL, this.index / this.screen.columns * InventoryPanel.CELL);
   }


}
