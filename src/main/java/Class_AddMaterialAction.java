import java.util.Vector;

final class Class_AddMaterialAction implements Action
{

    private Class_InventoryScreen screen;
    private final Class_ItemEntry entry;

    Class_AddMaterialAction(Class_InventoryScreen screen, Class_ItemEntry lf)
    {
        this.screen = screen;
        entry = lf;
    }

    public final void execute()
    {
        // At most 6 material entries are accepted.
        if (screen.materialList.size() < 6)
        {
            // A non-negative result means the recipe already has enough, so nothing moves.
            if (screen.checkMaterials(false) >= 0)
            {
                Class_GameScreen.showMessage("Nguyên liệu đã đủ số lượng.");
                return;
            }
            entry.count--;
            if (entry.count <= 0)
            {
                screen.itemList.removeElement(entry);
            }
            Class_ItemEntry copy;
            (copy = new Class_ItemEntry(entry.typeId)).itemId = entry.itemId;
            screen.materialList.addElement(copy);
        }
        boolean isExisted = false;
        int size;
        Vector list;
        // Increments the stack with the same itemId, including a copy added just above.
        for (int i = 0, len = (list = screen.materialList).size(); i < len; i++)
        {
            Class_ItemEntry curEntry;
            if ((curEntry = (Class_ItemEntry) list.elementAt(i)).itemId == entry.itemId)
            {
                curEntry.count++;
                isExisted = true;
                break;
            }
        }
        size = screen.materialList.size();
        for (int i = 0; i < size; i++)
        {
            Class_ItemEntry current;
            // Removing while indexing to the fixed size can skip or overrun entries once one is
            // removed.
            if ((current = (Class_ItemEntry) screen.materialList.elementAt(i)).count == 0)
            {
                screen.materialList.removeElement(current);
            }
        }

        // Only reached when no stack matched.
        if (!isExisted)
        {
            Class_ItemEntry curEntry = new Class_ItemEntry(entry.itemId);
            Class_ItemEntry.copyInto(entry, curEntry);
            curEntry.count = 1;
            screen.materialList.addElement(curEntry);
        }
    }
}
