/*
 * Moves one unit of a bag stack into the inventory panel's material list. The bag entry is
 * decremented and dropped from items when it reaches zero. The material list then gains a copy of
 * the item, or the first entry with the same itemId has its count raised, and entries at count
 * zero are pruned.
 */
import java.util.Vector;

final class AddMaterialAction implements Action
{

    private InventoryPanel screen;
    private final InventoryItem entry;

    AddMaterialAction(InventoryPanel screen, InventoryItem stack)
    {
        this.screen = screen;
        entry = stack;
    }

    public final void execute()
    {
        // A list that already holds six or more materials returns at once and leaves both lists
        // unchanged.
        if (screen.materialList.size() < 6)
        {
            // Any result of zero or more from countItems(false) shows the message and stops before
            // the bag entry is touched.
            if (screen.countItems(false) >= 0)
            {
                GameCanvas.showMessage("Nguyên liệu đã đủ số lượng.");
                return;
            }
            entry.count--;
            if (entry.count <= 0)
            {
                screen.items.removeElement(entry);
            }
            InventoryItem copy;
            (copy = new InventoryItem(entry.typeId)).itemId = entry.itemId;
            screen.materialList.addElement(copy);
        }
        else
        {
            return;
        }
        boolean isExisted = false;
        int size;
        Vector list;
        // Only the first material with a matching itemId gets the extra unit, because break stops
        // the search there.
        for (int i = 0, len = (list = screen.materialList).size(); i < len; i++)
        {
            InventoryItem curEntry;
            if ((curEntry = (InventoryItem) list.elementAt(i)).itemId == entry.itemId)
            {
                curEntry.count++;
                isExisted = true;
                break;
            }
        }
        size = screen.materialList.size();
        for (int i = 0; i < size; i++)
        {
            InventoryItem current;
            if ((current = (InventoryItem) screen.materialList.elementAt(i)).count == 0)
            {
                screen.materialList.removeElement(current);
            }
        }

        // A fresh entry with count 1 is added only when no material matched the itemId.
        if (!isExisted)
        {
            InventoryItem curEntry = new InventoryItem(entry.itemId);
            InventoryItem.copyInto(entry, curEntry);
            curEntry.count = 1;
            screen.materialList.addElement(curEntry);
        }
    }
}
