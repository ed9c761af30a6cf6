/**
 * Sends id, info and the trimmed text of both fields as one tagged-strings request, then shows a
 * fixed message at once without waiting for any reply.
 */
final class CardRechargeAction implements Action {
   private GameScreen owner;
   private final int id;
   private final String info;
   private final InputField first;
   private final InputField second;

   CardRechargeAction(GameScreen owner, int id, String info, InputField first, InputField second) {
      this.owner = owner;
      this.id = id;
      this.info = info;
      this.first = first;
      this.second = second;
   }

   public final void execute() {
      this.owner.service.sendTaggedStrings(this.id, this.info, this.first.getText().trim(), this.second.getText().trim());
      GameCanvas.showMessage("\u0110\u00e3 g\u1eedi th\u00f4ng tin n\u1ea1p");
   }
}
