/**
 * Takes the input dialog's text as a price: a non-empty, non-negative whole number goes to the
 * menu's applyPrice with the item, type id and true. Empty or negative text does nothing;
 * unparsable text shows a message.
 */
final class MenuPriceInputAction implements Action {
   private GameMenu screen;
   private final Item item;
   private final short typeId;

   MenuPriceInputAction(GameMenu menu, Item selectedItem, short typeId) {
      super();
      this.screen = menu;
      this.item = selectedItem;
      this.typeId = typeId;
   }

   public final void execute() {
      try {
         String input;
         int amount;
         if (!(input = GameCanvas.inputDialog.panel.getText()).equals("")
               && (amount = Integer.parseInt(input)) >= 0) {
            this.screen.applyPrice(this.item, this.typeId, amount, true);
         }
      } catch (Exception e) {
         GameCanvas.showMessage("Vui lòng chỉ nhập số.");
      }
  }
}
