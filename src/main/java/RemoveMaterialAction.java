import java.util.Vector;

/**
 * Moves one unit of a material from the panel's materialList back to its items, merging with a
 * stack of the same itemId.
 */
final class RemoveMaterialAction implements Action
{

    private InventoryPanel screen;
    private final InventoryItem entry;

    RemoveMaterialAction(InventoryPanel screen, InventoryItem stack)
    {
        this.screen = screen;
        entry = stack;
    }

    public final void execute()
    {
        // Takes one unit out of the material slots; an entry at zero leaves the list.
        entry.count--;
        // The entry is taken off the material list at zero, but it is still read below for its
        // itemId and as the copy source.
        if (entry.count <= 0)
        {
            screen.materialList.removeElement(entry);
        }
        boolean isExisted = false;
        Vector list;
        int size = (list = screen.items).size();
        for (int i = 0; i < size; i++)
        {
            InventoryItem curEntry;
            // Matching is by itemId among the stacks, so one unit goes back to the existing stack.
            if (list.elementAt(i) instanceof InventoryItem && (curEntry = (InventoryItem) list.elementAt(i)).itemId == entry.itemId)
            {
                curEntry.count++;
                isExisted = true;
                break;
            }
        }
        if (!isExisted)
        {
            // One unit goes back to the bag as a new entry of count 1.
            InventoryItem back;
            (back = InventoryItem.copyInto(entry, new InventoryItem())).count = 1;
            screen.items.addElement(back);
        }
        // Moves the cursor back one place after removal.
        screen.moveSelection(-1);
    }
}
