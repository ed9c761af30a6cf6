final class BuySelectedItemAction implements Action {

   private ShopScreen screen;


   BuySelectedItemAction(ShopScreen screen) {
      this.screen = screen;
   }


   public final void execute() {
      // Refreshes the selection before it is checked against the item list.
      this.screen.updateSelection();
      // A selection past the item count does nothing.
      if(this.screen.selectedIndex < ShopData.items.size()) {
         if(Game.gameScreen.hero.isInventoryFull()) {
            Game.showMessage("Hành trang đã đầy.");
         } else {
            // selectedIndex counts only listed items, so the list is walked to turn it back into
            // an absolute position.
            int visibleIndex = 0;
            int count = ShopData.items.size();
            for(int i = 0; i < count; ++i) {
               ShopItem item;
               // Only unlocked items of the current category are listed
               if((item = (ShopItem)ShopData.items.elementAt(i)).baseCost == ShopScreen.currentCategory && item.unlocked) {
                  if(visibleIndex == this.screen.selectedIndex) {
                     item = (ShopItem)ShopData.items.elementAt(i);
                     Game.showConfirm("Bạn có muốn mua vật phẩm này không ?", new BuyItemAction(this, item));
                     // Stops at the first match; if none is found, nothing happens.
                     return;
                  }

                  ++visibleIndex;
               }
            }

         }
      }
   }


}
