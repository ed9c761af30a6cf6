/**
 * One item option as listed in Resources.itemTable, keyed by String.valueOf(optionId).
 */
public final class StatInfo {
    /**
     * Quality of the option.
     */
    public byte quality;
    /**
     * Starts empty, never null, until a name is set.
     */
    public String name = "";
    /**
     * 1 and 2 are equippable options; type 2 values are shown with one decimal place.
     */
    public byte type;
}
