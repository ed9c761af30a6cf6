/*
 * A background loop sends queued messages over a socket session while it stays connected. Other
 * code calls enqueue, and run is meant to be the body of a separate thread. Messages wait in the
 * queue until the session is marked encrypted, then go out in first-in, first-out order. The loop
 * polls every 10 ms.
 */
import java.util.Vector;

final class MessageSender implements Runnable {
   private final Vector queue;
   private SocketSession session;

   public MessageSender(SocketSession socket) {
      this.session = socket;
      this.queue = new Vector();
   }

   /**
    * Vector methods are synchronized, so callers on other threads can add while run drains the
    * queue.
    */
   public final void enqueue(Message message) {
      this.queue.addElement(message);
   }

   public final void run() {
      try {
         while(this.session.connected) {
            // Queued messages are only sent once the session is encrypted
            if(this.session.encrypted) {
               while(this.queue.size() > 0) {
                  Message message = (Message)this.queue.elementAt(0);
                  // The head is removed before sending, so each message goes to sendPacket once.
                  this.queue.removeElementAt(0);
                  SocketSession.sendPacket(this.session, message);
               }
            }

            try {
               Thread.sleep(10L);
            } catch (InterruptedException interrupted) {
               ;
            }
         }
      } catch (Exception exception) {
         // Any exception from sending ends the loop, and the thread stops.
         exception.printStackTrace();
      }
   }
}
