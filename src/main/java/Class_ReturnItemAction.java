final class Class_ReturnItemAction implements Action {

    private Class_ItemScreen owner;
    private final Class_Item item;
    Class_ReturnItemAction(Class_ItemScreen owner, Class_Item item) { this.owner = owner; this.item = item; }

	/**
	 * Puts the item back in the bag and empties the selected slot.
	 */
	public final void execute() {
		owner.bag.addElement(item);
		Class_ItemScreen.getSlots(owner)[owner.selectedIndex] = null;
		owner.setSelected(-1);
	}
}
