/**
 * Shows a confirmation naming the registered account and the password now typed in the register
 * form, which is read when the command runs, not when it is built.
 */
final class RegistrationSuccessCommand implements Action {
   private final String account;

   RegistrationSuccessCommand(MessageHandler handler, String account) {
      this.account = account;
   }

   @Override
   public final void execute() {
      GameCanvas.showMessage(
         "Tài khoản "
            + this.account
            + " với M.Khẩu: "
            + GameCanvas.registerForm.passwordField.getText()
            + " đã được đăng ký.Vui lòng thoát game và chờ trong ít phút."
      );
   }
}
