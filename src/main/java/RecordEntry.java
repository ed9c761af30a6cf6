/**
 * Plain record of a code, name, level and type, stamped at creation with the time in seconds.
 */
public final class RecordEntry {
   public short code;
   public int timestamp = (int)(System.currentTimeMillis() / 1000L);
   public String name;
   public byte level;
   public byte type;
}
