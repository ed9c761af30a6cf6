final class ShowItemInfoAction implements Action {
	private ShopScreen owner;
	private final GameItem item;
	private final int posIndex;

	ShowItemInfoAction(ShopScreen screen, GameItem item2, int i) {
		owner = screen;
		item = item2;
		posIndex = i;
	}

	public final void execute() {
		// Builds name, description and price lines; the price unit follows rarity as in the
		// purchase code.
		String string = Equipment.formatLine(
				item.name, "0") + Equipment.formatLine(
						item.description, "0") + Equipment.formatLine(
								"Giá: " + item.kills
										+ (item.rarity == 0 ? " xu" : " lượng"),
								"0");
		// Positions the label over the item's grid cell of 18 pixels.
		ShopScreen.showLabel(owner, string, posIndex % owner.columns * 18,
				posIndex / owner.columns * 18);
	}
}
