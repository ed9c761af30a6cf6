/**
 * Plain id and name pair with public fields.
 */
public final class Class_NamedEntry {

    public int id;
    public String name;
}
