/**
 * Sends a message with command byte -53 carrying the short id of the entry selected on the player
 * list screen.
 */
final class RequestEntryAction implements Action {
   private PlayerListScreen screen;

   RequestEntryAction(PlayerListScreen screen) {
      this.screen = screen;
   }

   public final void execute() {
      PacketSender service = PacketSender.getInstance();
      short entryId = ((RequestEntry)this.screen.entries.elementAt(PlayerListScreen.selectedIndex)).id;
      Message message = new Message((byte)-53);

      try {
         // If writing the id fails, the error is printed and the message is still sent.
         message.getOutput().writeShort(entryId);
      } catch (Exception exception) {
         exception.printStackTrace();
      }

      service.connection.send(message);
   }
}
