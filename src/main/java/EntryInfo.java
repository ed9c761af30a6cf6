/**
 * Mutable record of one entry's fields, defaulting to zero or empty; the constructor ignores its
 * argument.
 */
public final class EntryInfo {

    public int      id          = 0;
    public int      count       = 0;
    public String   name        = "";
    public short    level       = 0;
    public String[] lines       = new String[] { "" };
    public String   description = "";

    public EntryInfo(Catalog owner) {
    }
}
