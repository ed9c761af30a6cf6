/**
 * A code other than "-1" shows a confirm dialog: accepting opens the code through OpenUrlAction,
 * and cancelling runs RechargeCancelAction. With "-1", target goes straight to the owner's
 * recharge handler.
 */
final class RechargeLinkAction implements Action {
   private GameScreen owner;
   private final String code;
   private final String target;

   RechargeLinkAction(GameScreen owner, String code, String target) {
      this.owner = owner;
      this.code = code;
      this.target = target;
   }

   public final void execute() {
      if (!this.code.equals("-1")) {
         GameCanvas.showConfirm("Game s\u1ebd t\u1ef1 \u0111\u1ed9ng tho\u00e1t. Vui l\u00f2ng \u0111\u0103ng nh\u1eadp l\u1ea1i sau \u00edt ph\u00fat sau khi n\u1ea1p.", new OpenUrlAction(this, this.code), new RechargeCancelAction(this));
      } else {
         this.owner.handleRechargeTarget(this.target);
      }
   }
}
