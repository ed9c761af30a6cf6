import java.util.Hashtable;

/**
 * The clothes the server has described, by id.
 */
public final class ClothCatalog {
    private static final Hashtable clothes = new Hashtable();

    /**
     * Returns null for an id the server has not described.
     */
    public static Cloth get(int clothId) {
        return (Cloth) clothes.get(new Integer(clothId));
    }
}
