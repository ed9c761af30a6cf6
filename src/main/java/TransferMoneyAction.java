final class TransferMoneyAction implements Action {

   TransferMoneyAction(GuildScreen screen) {}

   public final void execute() {
      String text;
      // Empty input does nothing.
      if(!(text = GameController.textInput.field.getText()).equals("")) {
         try {
            // Non-numeric input is caught and reported; on success the message is shown and the
            // screen goes back.
            GameService.getInstance().sendIntCode20(Integer.parseInt(text));
            GameController.showMessage("Đã chuyển tiền thành công");
            GameController.game.goBack();
            return;
         } catch (Exception e) {
            GameController.showMessage("Bạn phải nhập số");
         }
      }

   }
}
