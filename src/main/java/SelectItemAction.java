import java.util.Vector;

final class SelectItemAction implements Action {

   private GameMenu screen;


   SelectItemAction(GameMenu screen) {
      this.screen = screen;
   }

   public final void execute() {
      // the first three columns list the equipment and the extra items, the other columns the bag or the storage
      int index = this.screen.selected / this.screen.columns * 3 + this.screen.selected % this.screen.columns;
      Item item = null;
      InventoryItem entry;
      // Columns 0 to 2 address equipment first and then extra items; an empty equipment slot does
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
            // Extra items are numbered after the equipment, so the equipment count is subtracted.
            entry = (InventoryItem)GameCharacter.stackItems.elementAt(index - GameCharacter.bagItems.size());
            this.screen.showStackDetail(entry.itemId, this.screen.selected % this.screen.columns * this.screen.cellWidth, this.screen.selected / this.screen.columns * this.screen.cellHeight - GameMenu.scrollY);
            return;
         }
      } else {
         Vector items;
         // Tab kind 22 shows the storage list; every other tab shows the bag.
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
