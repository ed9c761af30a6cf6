/**
 * Moves the item back into the panel's list, clears its slot and deselects.
 */
final class ReturnItemAction implements Action {

    private InventoryPanel owner;
    private final Item item;
    ReturnItemAction(InventoryPanel owner, Item item) { this.owner = owner; this.item = item; }

	public final void execute() {
		owner.items.addElement(item);
		InventoryPanel.getSlots(owner)[owner.selectedIndex] = null;
		owner.setSelected(-1);
	}
}
