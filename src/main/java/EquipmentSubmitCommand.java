/**
 * Submits the selected equipment for training: shows a message if nothing is selected, otherwise
 * sends the train request and a wait message unless the screen is already waiting.
 */
final class EquipmentSubmitCommand implements Action {
   private EquipmentScreen screen;

   EquipmentSubmitCommand(EquipmentScreen screen) {
      this.screen = screen;
   }

   @Override
   public final void execute() {
      if (EquipmentScreen.selectedItem == null) {
         GameCanvas.showMessage("Bạn chưa bỏ trang bị vào");
      } else if (!this.screen.waiting) {
         PacketSender.getInstance().sendTrain(EquipmentScreen.selectedItem.itemId, 4, 0, 0);
         GameCanvas.showMessage("Xin chờ");
      }
   }
}
