public final class MonsterSpawn {
   public short srcX;
   public short srcY;
   public short width;
   public short height;
   /**
    * Plain data record; units are set by its users.
    */
   public int delay;
   public int speed;
   public int value;
   public short flags;
   public byte kind;
}
