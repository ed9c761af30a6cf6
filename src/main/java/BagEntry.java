/**
 * An entry of the bag list (Inventory.bagEntries); row is the item id it holds.
 */
public final class BagEntry {

    public short row;
}
