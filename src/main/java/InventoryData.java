/*
 * Plain holder for a player, item lists, capacity, selection and column count.
 */
import java.util.Vector;

public final class InventoryData {

    public GameCharacter player;
    public Vector items;
    public Vector equipped;
    public Vector shopItems;
    public int capacity;
    public int selectedIndex;
    public int columns;
}
