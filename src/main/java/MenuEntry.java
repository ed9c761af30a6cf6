import java.util.Vector;

/**
 * One line of a menu, optionally with child entries and two actions.
 */
public final class MenuEntry
{

    /**
     * Name of MenuItem
     */
    public String label;
    /**
     * Child entries of this item.
     */
    public Vector subEntries;
    /**
     * Can MenuItem select or not
     */
    public boolean selectable;
    /**
     * the primary option
     */
    public MenuOption primaryOption;
    /**
     * the secondary option
     */
    public MenuOption secondaryOption;
    /**
     * random value from 0 to 9, set on creation.
     */
    public int rarity;
    /**
     * Set true on creation.
     */
    public boolean visible;

    /**
     * Constructor
     *
     * @param newLable name
     * @param option primary option
     * @param option1 secondary option
     * @param newSelectable can this menuItem select if cursor stand here ?
     */
    public MenuEntry(String newLable, MenuOption option, MenuOption option1, boolean newSelectable)
    {
        // Both options are stored as given, and either may be null.
        label = newLable;
        primaryOption = option;
        secondaryOption = option1;
        selectable = newSelectable;
        // Every entry starts visible, whatever the arguments.
        visible = true;
        // Value in 0..9, rolled anew for each entry.
        rarity = Resources.random(10);
    }
}
