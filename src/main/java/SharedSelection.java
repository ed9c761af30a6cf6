/**
 * A single shared holder of a selected index, -1 until set.
 */
public final class SharedSelection {

    public static SharedSelection instance = new SharedSelection();

    public int selectedIndex = -1;

}
