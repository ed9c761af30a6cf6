/**
 * Shared holder for one selected index. The value -1 means nothing is selected.
 */
public final class Selection {

    public static Selection instance = new Selection();

    public int selectedIndex = -1;

}
