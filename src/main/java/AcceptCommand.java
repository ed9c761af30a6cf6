/**
 * Sends a positive answer for the stored request id, then closes the current dialog.
 */
final class AcceptCommand implements Action {
   private final short id;

   AcceptCommand(MessageHandler handler, short id) {
      this.id = id;
   }

   @Override
   public final void execute() {
      PacketSender.getInstance().sendAnswer(this.id, (byte)1, true);
      GameCanvas.closeDialog();
   }
}
