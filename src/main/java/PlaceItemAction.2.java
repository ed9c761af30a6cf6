final class PlaceItemAction implements Action {

	private InventoryPanel screen;
	private final InventoryItem itemStack;
	private final int gridIndex;

	/**
	 * The index is a flat grid position, split into column and row by the screen's column count.
	 */
	PlaceItemAction(InventoryPanel screen, InventoryItem itemStack, int index) {
		this.screen = screen;
		this.itemStack = itemStack;
		this.gridIndex = index;
	}

	public final void execute() {

		// Each cell is 18 pixels. With 6 columns, index 13 gives x = 1*18 = 18 and y = 2*18 = 36.
		screen.placeItem(itemStack.itemId, gridIndex % screen.columns * 18, gridIndex
				/ screen.columns * 18);
	}
}
