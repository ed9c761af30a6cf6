/**
 * An entry of the bag list (Inventory.bagEntries): the item id it holds.
 */
public final class BagEntry {

    /**
     * A short, so ids above 32767 cannot be held.
     */
    public short itemId;
}
