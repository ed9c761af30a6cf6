final class AnswerRequestCommand implements Action {
   private final int id;
   private final byte type;
   private final String text;

   AnswerRequestCommand(MessageHandler handler, int id, byte type, String text) {
      this.id = id;
      this.type = type;
      this.text = text;
   }

   /**
    * Closes the dialog, then sends id, type, text and the fixed value 1.
    */
   @Override
   public final void execute() {
      GameCanvas.closeDialog();
      PacketSender.getInstance().sendShortByteStringByte(this.id, this.type, this.text, 1);
   }
}
