final class ShowItemInfoAction implements Action {
	private InventoryPanel owner;
	private final SkillInfo item;
	private final int posIndex;

	ShowItemInfoAction(InventoryPanel screen, SkillInfo entry, int index) {
		owner = screen;
		item = entry;
		posIndex = index;
	}

	public final void execute() {
		// Builds name, description and price lines; the price unit follows currency as in the
		// purchase code.
		String text = Item.formatLine(
				item.name, "0") + Item.formatLine(
						item.description, "0") + Item.formatLine(
								"Giá: " + item.price
										+ (item.currency == 0 ? " xu" : " lượng"),
								"0");
		// Positions the label over the item's grid cell of 18 pixels.
		InventoryPanel.showPopup(owner, text, posIndex % owner.columns * InventoryPanel.CELL,
				posIndex / owner.columns * InventoryPanel.CELL);
	}
}
