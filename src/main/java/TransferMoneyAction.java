final class TransferMoneyAction implements Action {

   TransferMoneyAction(GuildScreen screen) {}

   public final void execute() {
      String text;
      // Empty input does nothing.
      if(!(text = GameCanvas.inputDialog.panel.getText()).equals("")) {
         try {
            // Non-numeric input is caught and reported; on success the screen goes back and the
            // message is shown over it.
            PacketSender.getInstance().sendTransferMoney(Integer.parseInt(text));
            GameCanvas.world.goBack();
            GameCanvas.showMessage("Đã chuyển tiền thành công");
            return;
         } catch (Exception e) {
            GameCanvas.showMessage("Bạn phải nhập số");
         }
      }

   }
}
