final class Class_PlaceItemAction implements Action {

    private Class_ItemScreen owner;
    private final Class_Item item;
    private final int slotIndex;
	Class_PlaceItemAction(Class_ItemScreen owner, Class_Item item, int slotIndex) {
		this.owner = owner;
		this.item = item;
		this.slotIndex = slotIndex;
	}

	public final void execute() {
		// Turns the slot index into a grid offset of 18-pixel cells; for example, slot 7 with 4
		// columns gives (54, 18).
		Class_ItemScreen.placeItem(owner, item, owner.panel,
            slotIndex % owner.columns * 18,
            slotIndex / owner.columns * 18);
	}
}
