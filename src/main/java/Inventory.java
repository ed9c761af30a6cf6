import java.util.Vector;

/**
 * The player's item lists, filled by the server: the stored items (StoredItem), the items still
 * to be placed, the bag entries (BagEntry) and the item stacks (InventoryItem).
 */
public final class Inventory {

    public static Vector storedItems = new Vector();
    public static Vector pendingItems = new Vector();
    public static Vector bagEntries = new Vector();
    public static Vector items = new Vector();
}
