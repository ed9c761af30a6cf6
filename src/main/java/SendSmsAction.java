/**
 * Hands the text, the address and itself to GameMidlet.send; the owner is not kept.
 */
final class SendSmsAction implements Action {
   private final String text;
   private final String address;

   SendSmsAction(GameScreen owner, String text, String address) {
      this.text = text;
      this.address = address;
   }

   public final void execute() {
      GameMidlet.send(this, this.text, this.address);
   }
}
