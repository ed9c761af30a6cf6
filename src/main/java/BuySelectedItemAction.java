/**
 * Starts a purchase for the shop item at the panel's selected row. It refreshes the inventory,
 * refuses when the player is overloaded, and maps the selected row back to an index in the shared
 * shopItems list. It then asks for confirmation, and BuyConfirmAction carries out the purchase.
 */
final class BuySelectedItemAction implements Action {

   private InventoryPanel screen;


   BuySelectedItemAction(InventoryPanel screen) {
      this.screen = screen;
   }


   public final void execute() {
      this.screen.refreshInventory();
      // A selection past the end of the whole shop list does nothing, with no message.
      if(this.screen.selectedIndex < GameCanvas.world.shopItems.size()) {
         if(GameCanvas.world.player.isOverloaded()) {
            GameCanvas.showMessage("Hành trang đã đầy.");
         } else {
            // visibleIndex counts only the listed items. For example, with categories [A, B, A],
            // category A current and selectedIndex 1, the match is at i = 2.
            int visibleIndex = 0;
            int count = GameCanvas.world.shopItems.size();
            for(int i = 0; i < count; ++i) {
               SkillInfo item;
               // Only unlocked items of the current category are listed
               if((item = (SkillInfo)GameCanvas.world.shopItems.elementAt(i)).category == InventoryPanel.currentCategory && item.unlocked) {
                  if(visibleIndex == this.screen.selectedIndex) {
                     item = (SkillInfo)GameCanvas.world.shopItems.elementAt(i);
                     GameCanvas.showConfirm("Bạn có muốn mua vật phẩm này không ?", new BuyConfirmAction(this, item));
                     // If no listed item reaches selectedIndex, the loop ends with no dialog
                     // shown.
                     return;
                  }

                  ++visibleIndex;
               }
            }

         }
      }
   }


}
