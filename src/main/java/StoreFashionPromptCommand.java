final class StoreFashionPromptCommand implements Action {
   StoreFashionPromptCommand(InventoryPanel screen) {
   }

   /**
    * Asks for confirmation before storing fashion items.
    */
   @Override
   public final void execute() {
      GameCanvas.showConfirm("Bạn muốn bỏ đồ thời trang vào rương không ?", new StoreFashionConfirmAction(this));
   }
}
