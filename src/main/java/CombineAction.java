/*
 * Sends a crafting request built from the panel's slots and material list. It first checks that
 * five slotted items are in use, then orders the slotted items and packs material counts into a
 * byte array. After sending, it shows a waiting message, empties every slot and the material list,
 * and refreshes the menu.
 */
import java.util.Vector;

final class CombineAction implements Action {

    private InventoryPanel owner;
    CombineAction(InventoryPanel owner) { this.owner = owner; }

	public final void execute() {
		if (owner.countItems(true) < 5) {
			GameCanvas.showMessage("Bạn phải sử dụng đủ 5 vật phẩm.");
			return;
		}
		if (owner.countItems(false) < 0) {
			GameCanvas.showMessage("Nguyên liệu không đủ. Cần 0 nguyên liệu.");
			return;
		}

		// Build ordered items vector, slot 2 first
		Vector ordered = new Vector();
		// Slot 2 goes first, then the rest in index order; with slots 0 to 4 filled the order is
		// 2, 0, 1, 3, 4.
		if (InventoryPanel.getSlots(owner)[2] != null) ordered.addElement(InventoryPanel.getSlots(owner)[2]);
		for (int i = 0; i < InventoryPanel.getSlots(owner).length; i++) {
			if (i != 2 && InventoryPanel.getSlots(owner)[i] != null) ordered.addElement(InventoryPanel.getSlots(owner)[i]);
		}

		// Build byte array of quantities, indexed by the last digit of the item name
		byte[] quantities = new byte[6];
		int len = owner.materialList.size();
		for (int i = 0; i < len; i++) {
			InventoryItem slot = (InventoryItem) owner.materialList.elementAt(i);
			SkillInfo item = Resources.getItemTemplate(slot.itemId);
			// Each material name must end in a digit from 1 to 6; a name ending in "3" stores its
			// count at index 2, and any other ending throws.
			int idx = Integer.parseInt(item.name.substring(item.name.length() - 1));
			quantities[idx - 1] = (byte) slot.count;
		}

		// Send crafting data
		PacketSender.getInstance().sendCombine(ordered, quantities);
		GameCanvas.showWaiting("Đang hợp..", false);

		// Clear slots
		for (int i = 0; i < InventoryPanel.getSlots(owner).length; i++) {
			InventoryPanel.getSlots(owner)[i] = null;
		}
		if (owner.materialList != null) owner.materialList.removeAllElements();
		owner.gameCanvas.menu.refresh();
	}
}
