import java.util.Vector;

/**
 * A catalog: the entries a list offers (shown by ListMenu, which moves selectedIndex), and the
 * objects a catalog popup offers, a picked one being sent back by its position (indexOf).
 */
public final class Catalog {
    /**
     * The objects offered, in the order the server listed them.
     */
    public static Vector items = new Vector();
    /**
     * This catalog's entries, as the server listed them.
     */
    public EntryInfo[] entries = new EntryInfo[0];
    /**
     * The selected entry.
     */
    public int selectedIndex;

    /**
     * Position of the object among the offered ones, or -1 when it is not offered.
     */
    public static int indexOf(Object item) {
        // Vector.indexOf compares with equals, so an equal object at an earlier position returns
        // that earlier index.
        return items.indexOf(item);
    }
}
