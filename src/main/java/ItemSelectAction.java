/**
 * Acts on the selected cell of the same two-sided grid. On tab 22 a bag item is put into the trade
 * and a right-side item is taken back out. On tab 23 a bag or stacked item opens a price prompt,
 * and a right-side element gets a zero price applied. On other tabs a left-side cell does nothing
 * and a right-side cell only clears the selection.
 */
final class ItemSelectAction implements Action {
   private GameMenu screen;

   ItemSelectAction(GameMenu menu) {
      super();
      this.screen = menu;
   }

   public final void execute() {
      int index = this.screen.selected / this.screen.columns * 3 + this.screen.selected % this.screen.columns;
      Item item = null;
      if (this.screen.selected % this.screen.columns < 3) {
         if (index < GameCharacter.bagItems.size()) {
            item = (Item) GameCharacter.bagItems.elementAt(index);
            if (GameMenu.tabs[GameMenu.tabIndex] == 22) {
               GameCanvas.world.service.sendTradePutIn(item.id);
               return;
            }

            if (GameMenu.tabs[GameMenu.tabIndex] == 23) {
               if (item.onSale) {
                  GameCanvas.showMessage("Vật phẩm đang được bán.");
                  return;
               }

               // A bag item is priced with -1 as its type id, while a stacked item below passes
               // null and its own typeId.
               this.screen.promptPrice(item, (short) -1);
            }
         } else if (index < GameCharacter.bagItems.size() + GameCharacter.stackItems.size()
               && GameMenu.tabs[GameMenu.tabIndex] == 23) {
            InventoryItem stack = (InventoryItem) GameCharacter.stackItems
                  .elementAt(index - GameCharacter.bagItems.size());
            this.screen.promptPrice(null, stack.typeId);
         }

         return;
      }

      // The selection is cleared before any right-side action, on every tab.
      this.screen.resetSelection();
      if (GameMenu.tabs[GameMenu.tabIndex] == 22) {
         if (index - 3 < GameCharacter.tradeList.size()) {
            item = (Item) GameCharacter.tradeList.elementAt(index - 3);
            GameCanvas.world.service.sendTradeTakeOut(item.id);
         }

         return;
      }

      if (GameMenu.tabs[GameMenu.tabIndex] == 23) {
         if (index - 3 < this.screen.shopItems.size()) {
            ShopEntry entry = null;
            if (this.screen.shopItems.elementAt(index - 3) instanceof Item) {
               item = (Item) this.screen.shopItems.elementAt(index - 3);
            } else {
               entry = (ShopEntry) this.screen.shopItems.elementAt(index - 3);
            }

            // A price of 0 is applied. Plain items pass -1 as the type id, while shop entries
            // pass their own.
            this.screen.applyPrice(item, entry != null ? entry.typeId : (short) -1,
                  0, false);
         }
      }
  }
}
