/**
 * Holds one item's stats and requirements; stackable defaults to 1 and equipped defaults to 0.
 */
public final class ItemStats {
    public Requirement[] requirements;
    public short defense;
    public int price;
    public short damage;
    public byte itemType;
    public byte rarity;
    
    public byte stackable = 1;
    public byte equipped = 0;
}
