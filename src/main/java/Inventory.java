import java.util.Vector;

/**
 * The player's item lists, filled by the server: the stored items (StoredItem), the items still
 * to be placed and the bag entries (BagEntry). The item stacks are GameCharacter.stackItems.
 */
public final class Inventory {

    /**
     * Shared static lists. Nothing in this class clears them.
     */
    public static Vector storedItems = new Vector();
    public static Vector pendingItems = new Vector();
    public static Vector bagEntries = new Vector();
}
