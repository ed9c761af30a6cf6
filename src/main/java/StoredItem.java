/**
 * An item kept in the store (Inventory.storedItems), known by its item id.
 */
public final class StoredItem {

    /**
     * A short, so ids range from -32768 to 32767.
     */
    public short itemId;
}
