import java.util.Vector;

final class SelectItemAction implements Action {

   private CharacterScreen screen;


   SelectItemAction(CharacterScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      // the first three columns list the equipment and the extra items, the other columns the bag or the storage
      int index = this.screen.selectedIndex / this.screen.columns * 3 + this.screen.selectedIndex % this.screen.columns;
      Item item = null;
      ItemEntry entry;
      // Columns 0 to 2 address equipment first and then extra items; an empty equipment slot does
      // nothing.
      if(this.screen.selectedIndex % this.screen.columns < 3) {
         if(index < this.screen.equipment.size()) {
            item = (Item)this.screen.equipment.elementAt(index);
            if(item != null) {
               // The popup is anchored at the selected cell, shifted up by the current scroll
               // offset.
               CharacterScreen.placeItem(this.screen, item, this.screen.placeMode, this.screen.selectedIndex % this.screen.columns * this.screen.cellWidth, this.screen.selectedIndex / this.screen.columns * this.screen.cellHeight - CharacterScreen.scrollOffset);
               return;
            }
         } else if(index < this.screen.equipment.size() + Player.extraItems.size()) {
            // Extra items are numbered after the equipment, so the equipment count is subtracted.
            entry = (ItemEntry)Player.extraItems.elementAt(index - this.screen.equipment.size());
            this.screen.place(entry.itemType, this.screen.selectedIndex % this.screen.columns * this.screen.cellWidth, this.screen.selectedIndex / this.screen.columns * this.screen.cellHeight - CharacterScreen.scrollOffset);
            return;
         }
      } else {
         Vector items;
         // Tab kind 22 shows the storage list; every other tab shows the bag.
         if(CharacterScreen.tabKinds[CharacterScreen.tabIndex] == 22) {
            items = Actor.storageItems;
         } else {
            items = this.screen.bagItems;
         }

         item = null;
         // Slots past the end of the list are empty cells and do nothing.
         if(index - 3 < items.size()) {
            // The list can hold full items or bare item types, and each is placed through a
            // different call.
            if(items.elementAt(index - 3) instanceof Item) {
               item = (Item)items.elementAt(index - 3);
            } else {
               this.screen.place((ItemType)items.elementAt(index - 3), this.screen.selectedIndex % this.screen.columns * this.screen.cellWidth, this.screen.selectedIndex / this.screen.columns * this.screen.cellHeight - CharacterScreen.scrollOffset);
               return;
            }

            CharacterScreen.placeItem(this.screen, item, this.screen.placeMode, this.screen.selectedIndex % this.screen.columns * this.screen.cellWidth, this.screen.selectedIndex / this.screen.columns * this.screen.cellHeight - CharacterScreen.scrollOffset);
            return;
         }
      }
   }
}
