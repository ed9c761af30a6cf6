/**
 * Sends a negative answer for the stored request id, then closes the current dialog.
 */
final class DeclineCommand implements Action {
   private final short id;

   DeclineCommand(MessageHandler handler, short id) {
      this.id = id;
   }

   @Override
   public final void execute() {
      PacketSender.getInstance().sendAnswer(this.id, (byte)1, false);
      GameCanvas.closeDialog();
   }
}
