final class ShowItemInfoAction implements Action {
	private InventoryPanel owner;
	private final SkillInfo item;
	private final int posIndex;

	ShowItemInfoAction(InventoryPanel screen, SkillInfo item2, int i) {
		owner = screen;
		item = item2;
		posIndex = i;
	}

	public final void execute() {
		// Builds name, description and price lines; the price unit follows currency as in the
		// purchase code.
		String string = Item.formatLine(
				item.name, "0") + Item.formatLine(
						item.description, "0") + Item.formatLine(
								"Giá: " + item.price
										+ (item.currency == 0 ? " xu" : " lượng"),
								"0");
		// Positions the label over the item's grid cell of 18 pixels.
		InventoryPanel.showPopup(owner, string, posIndex % owner.columns * 18,
				posIndex / owner.columns * 18);
	}
}
