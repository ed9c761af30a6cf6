/*
 * A typed packet body that works in one direction. The type-only constructor opens an in-memory
 * writer that callers fill through getOutput and read out with toBytes. The (type, data)
 * constructor wraps received bytes for reading through getInput. The stream for the other
 * direction stays null, so toBytes on a received message throws a NullPointerException.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class Message {
   public byte type;
   private ByteArrayOutputStream byteOut = null;
   private DataOutputStream dataOut = null;
   private ByteArrayInputStream byteIn = null;
   private DataInputStream dataIn = null;

   /**
    * Leaves both streams null, so getInput and getOutput return null.
    */
   public Message() {
   }

   public Message(byte type) {
      this.type = type;
      this.byteOut = new ByteArrayOutputStream();
      this.dataOut = new DataOutputStream(this.byteOut);
   }

   Message(byte type, byte[] data) {
      this.type = type;
      this.byteIn = new ByteArrayInputStream(data);
      this.dataIn = new DataInputStream(this.byteIn);
   }

   public final byte[] toBytes() {
      return this.byteOut.toByteArray();
   }

   public final DataInputStream getInput() {
      return this.dataIn;
   }

   public final DataOutputStream getOutput() {
      return this.dataOut;
   }

   /**
    * Closes whichever streams exist; an IOException is swallowed.
    */
   public final void close() {
      try {
         if (this.dataIn != null) {
            this.dataIn.close();
         }

         if (this.dataOut == null) {
            return;
         }

         this.dataOut.close();
      } catch (IOException e) {
      }

   }
}
