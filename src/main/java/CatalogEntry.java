/**
 * A row of a list that stands for one catalog object (item); picking it sends the object's
 * catalog index (EntryPickAction).
 */
public final class CatalogEntry {
    /**
     * May be any object; one not in Catalog.items has index -1.
     */
    public Object item;
}
