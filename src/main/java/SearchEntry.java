/**
 * Pairs a name with a lowercased key and an int value; the two-argument constructor needs a
 * non-null key.
 */
public final class SearchEntry
{
    public String name;
    public int value;
    public String key;
    
    public SearchEntry() {
    }
    
    public SearchEntry(final String name, final String key) {
        this.name = name;
        this.key = key.toLowerCase();
    }
}
