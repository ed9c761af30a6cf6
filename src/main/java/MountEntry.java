/**
 * A mount the player can ride: its level and rarity are sent with the ride request.
 */
public final class MountEntry {
    /**
     * The level is a short, and it is sent together with the rarity.
     */
    public short level;
    /**
     * Rarity 0 mounts cannot be ridden while already mounted or transformed.
     */
    public byte rarity;
}
