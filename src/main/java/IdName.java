/**
 * Plain holder pairing a numeric id with a name.
 */
public final class IdName {

    public int id;
    public String name;
}
