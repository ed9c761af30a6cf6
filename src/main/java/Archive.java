import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * A pack of named entries: a ".sh" file of the JAR or bytes sent by the server. One pack is open
 * at a time, as current, from open until close. Layout: a short entry count, then for each entry
 * its name (UTF) and its bytes (an int length, then the bytes). A pack that is missing or cut
 * short keeps the entries read before the gap.
 */
public final class Archive {
   public static Archive current;
   private final Hashtable entries = new Hashtable();

   Archive(byte[] data) {
      if (data == null) {
         return;
      }
      try {
         DataInputStream in = new DataInputStream(new ByteArrayInputStream(data));
         // readShort is signed: a count above 32767 reads negative and no entries load.
         int count = in.readShort();
         for (int i = 0; i < count; ++i) {
            String name = in.readUTF();
            // A negative length or one past the end throws; the catch keeps the entries read
            // before it.
            byte[] entry = new byte[in.readInt()];
            in.readFully(entry);
            // A repeated name replaces the earlier entry.
            this.entries.put(name, entry);
         }
         in.close();
      } catch (Exception e) {
      }
   }

   /**
    * Opens the pack at a JAR path; a path the JAR lacks opens an empty pack.
    */
   public static void open(String jarPath) {
      // Replaces current; the pack open before is dropped.
      current = new Archive(readResource(jarPath));
   }

   public static void open(byte[] data) {
      current = new Archive(data);
   }

   /**
    * The bytes of the entry, or null when the pack has no such entry.
    */
   public byte[] getEntry(String name) {
      return (byte[]) this.entries.get(name);
   }

   /**
    * The PNG entry of the open pack as an image; null when no pack is open or the entry is
    * missing.
    */
   public static Image getImage(String name) {
      return current == null ? null : Resources.createImage(current.getEntry(name));
   }

   public static void close() {
      current = null;
   }

   /**
    * All the bytes of a JAR resource, or null when the JAR has none at that path.
    */
   static byte[] readResource(String path) {
      InputStream in = Archive.class.getResourceAsStream(path);
      if (in == null) {
         return null;
      }
      try {
         ByteArrayOutputStream out = new ByteArrayOutputStream();
         byte[] buffer = new byte[1024];
         int n;
         // read returns -1 at the end; with a 1024-byte buffer it does not return 0.
         while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
         }
         return out.toByteArray();
      } catch (Exception e) {
         // A failed read gives null, the same as a missing path.
         return null;
      } finally {
         try {
            in.close();
         } catch (Exception e) {
         }
      }
   }
}
