import java.util.Vector;

final class Class_RemoveMaterialAction implements Action
{

    private Class_InventoryScreen screen;
    private final Class_ItemEntry entry;

    Class_RemoveMaterialAction(Class_InventoryScreen screen, Class_ItemEntry lf)
    {
        this.screen = screen;
        entry = lf;
    }

    public final void execute()
    {
        // Takes one unit out of the material slots; an entry at zero leaves the list.
        entry.count--;
        if (entry.count <= 0)
        {
            screen.materialList.removeElement(entry);
        }
        boolean isExisted = false;
        Vector list;
        int size = (list = screen.itemList).size();
        for (int i = 0; i < size; i++)
        {
            Class_ItemEntry curEntry;
            // Matching is by itemId, so one unit goes back to the existing stack.
            if ((curEntry = (Class_ItemEntry) list.elementAt(i)).itemId == entry.itemId)
            {
                curEntry.count++;
                isExisted = true;
                break;
            }
        }
        if (!isExisted)
        {
            // The new entry is thrown away; the original entry object, possibly already at zero,
            // is added instead.
            new Class_ItemEntry(entry.itemId).count = 1;
            screen.itemList.addElement(entry);
        }
        // Moves the cursor back one place after removal.
        screen.moveSelection(-1);
    }
}
