/**
 * Shows a fixed registration-failure message and ignores the handler passed to its constructor.
 */
final class RegistrationErrorCommand implements Action {
   RegistrationErrorCommand(MessageHandler handler) {
   }

   @Override
   public final void execute() {
      GameCanvas.showMessage("Có lỗi khi gửi tin nhắn đăng ký. Xin hãy thử lại");
   }
}
