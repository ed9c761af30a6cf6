final class TransferMoneyAction implements Action {

   TransferMoneyAction(GuildScreen screen) {}

   public final void execute() {
      String text;
      // Empty input does nothing.
      if(!(text = GameCanvas.inputDialog.panel.getText()).equals("")) {
         try {
            // Non-numeric input is caught and reported; on success the message is shown and the
            // screen goes back.
            PacketSender.getInstance().sendIntCode20(Integer.parseInt(text));
            GameCanvas.showMessage("Đã chuyển tiền thành công");
            GameCanvas.world.goBack();
            return;
         } catch (Exception e) {
            GameCanvas.showMessage("Bạn phải nhập số");
         }
      }

   }
}
