/**
 * Shows one fixed message when run; the source action passed in is not kept.
 */
final class SmsFailedAction implements Action {
   SmsFailedAction(SendSmsAction source) {
   }

   public final void execute() {
      GameCanvas.showMessage("C\u00f3 l\u1ed7i khi g\u1eedi tin nh\u1eafn n\u1ea1p. Xin h\u00e3y th\u1eed l\u1ea1i");
   }
}
