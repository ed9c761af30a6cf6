/**
 * A row of a player list page: the player's id, as the server sends it.
 */
public final class PlayerEntry {
    /**
     * Read as a 32-bit int and widened; refresh narrows it back to int.
     */
    public long playerId;
    /**
     * Empty rather than null until a name is read.
     */
    public String name = "";
}
