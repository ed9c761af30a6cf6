/**
 * On first use sends an item detail request and marks the item loaded; later uses show its
 * description in a popup.
 */
final class ShowItemDetailAction implements Action {

	private InventoryPanel panel;
	private final Item item;
	
	ShowItemDetailAction(InventoryPanel panel, Item item) {
		this.panel = panel;
		this.item = item;
	}
	
	public final void execute() {
		if (!item.infoLoaded) {
            item.infoLoaded = true;
            PacketSender.getInstance().sendItemDetailRequest(item.id, GameCanvas.world.player.id);
        } else {
            // The popup x is the selected cell's column times CELL, minus the horizontal scroll.
            InventoryPanel.showPopup(panel, item.getDescription(false), panel.selectedIndex % panel.columns * InventoryPanel.CELL - InventoryPanel.scrollX, panel.popupY);
        }
	}

}
