import java.util.Vector;

final class SelectItemAction implements Action {

   private GameMenu screen;


   SelectItemAction(GameMenu screen) {
      this.screen = screen;
   }

   public final void execute() {
      // the first three columns list the bag's items and then its stacks, the other columns the trade or sale list
      int index = this.screen.selected / this.screen.columns * 3 + this.screen.selected % this.screen.columns;
      Item item = null;
      InventoryItem entry;
      // Columns 0 to 2 address the bag's items first and then its stacks; an empty item slot does
      // nothing.
      if(this.screen.selected % this.screen.columns < 3) {
         if(index < GameCharacter.bagItems.size()) {
            item = (Item)GameCharacter.bagItems.elementAt(index);
            if(item != null) {
               // The popup is anchored at the selected cell, shifted up by the current scroll
               // offset.
               GameMenu.showItemDetail(this.screen, item, this.screen.detailTarget, this.screen.selected % this.screen.columns * this.screen.cellWidth, this.screen.selected / this.screen.columns * this.screen.cellHeight - GameMenu.scrollY);
               return;
            }
         } else if(index < GameCharacter.bagItems.size() + GameCharacter.stackItems.size()) {
            // Stacks are numbered after the items, so the item count is subtracted.
            entry = (InventoryItem)GameCharacter.stackItems.elementAt(index - GameCharacter.bagItems.size());
            this.screen.showStackDetail(entry.itemId, this.screen.selected % this.screen.columns * this.screen.cellWidth, this.screen.selected / this.screen.columns * this.screen.cellHeight - GameMenu.scrollY);
            return;
         }
      } else {
         Vector items;
         // Tab kind 22 shows the trade list; every other tab shows the sale list.
         if(GameMenu.tabs[GameMenu.tabIndex] == 22) {
            items = GameCharacter.tradeList;
         } else {
            items = this.screen.shopItems;
         }

         item = null;
         // Slots past the end of the list are empty cells and do nothing.
         if(index - 3 < items.size()) {
            // The list can hold full items or bare item types, and each is placed through a
            // different call.
            if(items.elementAt(index - 3) instanceof Item) {
               item = (Item)items.elementAt(index - 3);
            } else {
               this.screen.showEntryDetail((ShopEntry)items.elementAt(index - 3), this.screen.selected % this.screen.columns * this.screen.cellWidth, this.screen.selected / this.screen.columns * this.screen.cellHeight - GameMenu.scrollY);
               return;
            }

            GameMenu.showItemDetail(this.screen, item, this.screen.detailTarget, this.screen.selected % this.screen.columns * this.screen.cellWidth, this.screen.selected / this.screen.columns * this.screen.cellHeight - GameMenu.scrollY);
            return;
         }
      }
   }
}
