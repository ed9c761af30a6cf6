import java.util.Hashtable;

/**
 * A pack file opened for one load (TileMap reads the NPCs of a map from "/npc.sh"): its named
 * entries come from the given bytes, or else from the JAR path. Files read from the JAR are kept
 * by path until release, so the loads of several maps read the JAR once.
 */
public final class ResourceFile {
   private static Hashtable loaded = new Hashtable();
   private Archive pack;

   public ResourceFile(String path, byte[] data) {
      // Bytes passed in are used as given and never put in the cache.
      if (data == null) {
         data = (byte[]) loaded.get(path);
         // A resource that is not found is not cached, so every later open reads the JAR again.
         if (data == null && (data = Archive.readResource(path)) != null) {
            loaded.put(path, data);
         }
      }
      this.pack = new Archive(data);
   }

   /**
    * The bytes of the entry, or null when the file has no such entry or is closed.
    */
   public byte[] getEntry(String name) {
      return this.pack == null ? null : this.pack.getEntry(name);
   }

   /**
    * Only this file's pack is dropped; the cached bytes stay until release.
    */
   public void close() {
      this.pack = null;
   }

   /**
    * Drops the files kept from the JAR.
    */
   public static void release() {
      loaded.clear();
   }
}
