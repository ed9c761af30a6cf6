/**
 * A stack put up for sale in the character menu's sale list: the stack's type id, which the list
 * knows it by, and the price asked for it.
 */
public final class ShopEntry {
    /**
     * The list finds an entry by this id, so two entries with one id cannot be told apart.
     */
    public short typeId;
    public int price;
}
