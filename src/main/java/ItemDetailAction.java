/*
 * Shows the detail panel for the selected cell of a two-sided grid. The first three columns list
 * bag items followed by stacked items, and the remaining columns list the trade list on tab 22 or
 * the shop items otherwise. The selection becomes a list index, the matching element is looked up,
 * and the panel is placed at the cell's pixel position minus the shared vertical scroll.
 */
import java.util.Vector;

final class ItemDetailAction implements Action {
   private GameMenu screen;

   ItemDetailAction(GameMenu menu) {
      super();
      this.screen = menu;
   }

   public final void execute() {
      // Each row adds 3 to the index, so each side counts as three cells wide; with 6 columns,
      // selected 10 is row 1, column 4, index 7, and right-side position 4.
      int index = this.screen.selected / this.screen.columns * 3 + this.screen.selected % this.screen.columns;
      Item item = null;
      if (this.screen.selected % this.screen.columns < 3) {
         if (index < GameCharacter.bagItems.size()) {
            if ((item = (Item) GameCharacter.bagItems.elementAt(index)) != null) {
               GameMenu.showItemDetail(this.screen, item, this.screen.detailTarget, this.screen.selected % this.screen.columns * this.screen.cellWidth,
                     this.screen.selected / this.screen.columns * this.screen.cellHeight - GameMenu.scrollY);
            }
         } else if (index < GameCharacter.bagItems.size() + GameCharacter.stackItems.size()) {
            // Positions past the bag items continue into the stacked items, offset by the bag
            // size.
            InventoryItem stack = (InventoryItem) GameCharacter.stackItems
                  .elementAt(index - GameCharacter.bagItems.size());
            this.screen.showStackDetail(stack.itemId, this.screen.selected % this.screen.columns * this.screen.cellWidth,
                  this.screen.selected / this.screen.columns * this.screen.cellHeight - GameMenu.scrollY);
         }

         return;
      }

      Vector list;
      if (GameMenu.tabs[GameMenu.tabIndex] == 22) {
         list = GameCharacter.tradeList;
      } else {
         list = this.screen.shopItems;
      }

      if (index - 3 < list.size()) {
         if (list.elementAt(index - 3) instanceof Item) {
            item = (Item) list.elementAt(index - 3);
            GameMenu.showItemDetail(this.screen, item, this.screen.detailTarget, this.screen.selected % this.screen.columns * this.screen.cellWidth,
                  this.screen.selected / this.screen.columns * this.screen.cellHeight - GameMenu.scrollY);
        } else {
            this.screen.showEntryDetail((ShopEntry) list.elementAt(index - 3),
                  this.screen.selected % this.screen.columns * this.screen.cellWidth,
                  this.screen.selected / this.screen.columns * this.screen.cellHeight - GameMenu.scrollY);
        }
      }
  }
}
