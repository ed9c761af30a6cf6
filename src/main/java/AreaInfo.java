/**
 * Mutable holder for an area's width and height, with speed defaulting to 8.
 */
public final class AreaInfo {
   public short width;
   public short height;
   public byte speed = 8;
}
