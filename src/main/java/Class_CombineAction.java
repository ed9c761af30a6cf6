import java.util.Vector;

final class Class_CombineAction implements Action {

    private Class_ItemScreen owner;
    Class_CombineAction(Class_ItemScreen owner) { this.owner = owner; }

	public final void execute() {
		// Combining is refused with a message unless countItems(true) reports at least five.
		if (owner.countItems(true) < 5) {
			Class_GameUi.showMessage("Bạn phải sử dụng đủ 5 vật phẩm.");
			return;
		}
		if (owner.countItems(false) < 0) {
			Class_GameUi.showMessage("Nguyên liệu không đủ. Cần 0 nguyên liệu.");
			return;
		}

		// Build ordered items vector, slot 2 first
		Vector ordered = new Vector();
		// Slot 2 is sent first; the loop below skips index 2 so it is not added twice.
		if (Class_ItemScreen.getSlots(owner)[2] != null) ordered.addElement(Class_ItemScreen.getSlots(owner)[2]);
		for (int i = 0; i < Class_ItemScreen.getSlots(owner).length; i++) {
			if (i != 2 && Class_ItemScreen.getSlots(owner)[i] != null) ordered.addElement(Class_ItemScreen.getSlots(owner)[i]);
		}

		// Build byte array of quantities, indexed by the last digit of the item name
		byte[] quantities = new byte[6];
		int len = owner.items.size();
		for (int i = 0; i < len; i++) {
			Class_ItemSlot slot = (Class_ItemSlot) owner.items.elementAt(i);
			Class_ItemTemplate item = Class_GameData.findByItemId(slot.itemId);
			// The last character of the name must be a digit 1 to 6; for example a name ending in
			// "3" fills quantities[2]. Other characters throw.
			int idx = Integer.parseInt(item.name.substring(item.name.length() - 1));
			// The count is narrowed to a byte, so counts above 127 wrap.
			quantities[idx - 1] = (byte) slot.count;
		}

		// Send crafting data
		Class_Service.getInstance().sendItemsAndBytes(ordered, quantities);
		Class_GameUi.showBusy("Đang hợp..", false);

		// Clear slots
		for (int i = 0; i < Class_ItemScreen.getSlots(owner).length; i++) {
			Class_ItemScreen.getSlots(owner)[i] = null;
		}
		if (owner.items != null) owner.items.removeAllElements();
		owner.gameCanvas.menu.refresh();
	}
}
