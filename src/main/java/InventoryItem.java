/**
 * Holds one stack entry: two ids, a count and a capacity. findByTypeId scans
 * GameCharacter.stackItems the same way as findByItemId but compares typeId. copyInto overwrites
 * every field of target except selected and returns target, so the call can be used inline.
 */
public final class InventoryItem
{
    public short itemId;
    public short typeId;
    public int count = 0;
    /**
     * The most this stack can hold (filled by the server with the stack slots).
     */
    public int maxCount;
    private int extra;
    public boolean selected = false;

    public InventoryItem()
    {
    }

    public InventoryItem(int itemId)
    {
        // The value is narrowed through byte first, so only -128 to 127 survive unchanged; 200
        // becomes -56.
        this.itemId = (short)(byte)itemId;
    }

    /**
     * Returns the first match in GameCharacter.stackItems, or null if none matches.
     */
    public static InventoryItem findByItemId(short id)
    {
        for(int i = 0; i < GameCharacter.stackItems.size(); i++)
        {
            InventoryItem item = (InventoryItem)GameCharacter.stackItems.elementAt(i);
            if(item.itemId == id)
                return item;
        }

        return null;
    }

    public static InventoryItem findByTypeId(short id)
    {
        for(int i = 0; i < GameCharacter.stackItems.size(); i++)
        {
            InventoryItem item = (InventoryItem)GameCharacter.stackItems.elementAt(i);
            if(item.typeId == id)
                return item;
        }

        return null;
    }

    public static InventoryItem copyInto(InventoryItem source, InventoryItem target)
    {
        target.itemId = source.itemId;
        target.count = source.count;
        target.maxCount = source.maxCount;
        target.extra = source.extra;
        target.typeId = source.typeId;
        return target;
    }
}
