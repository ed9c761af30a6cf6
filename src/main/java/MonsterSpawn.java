/**
 * A monster's spawn as the server describes it (GameScreen.readMonster), taken over by
 * Monster.applySpawn.
 */
public final class MonsterSpawn {
   public short srcX;
   /**
    * The coordinates are shorts, so they hold -32768 to 32767.
    */
   public short x;
   public short y;
   public short direction;
   /**
    * Hit points now and in full; the respawn delay is in ms.
    */
   public int hitPoints;
   public int maxHitPoints;
   public int respawnDelay;
   public short templateId;
   public byte kind;
}
