/**
 * Shows an item's details in two stages: the first call only requests them from the server, and
 * later calls show its description in a popup.
 */
final class ItemInfoAction implements Action {
    private InventoryPanel panel;
    private final Item item;


    ItemInfoAction(InventoryPanel panel, Item item) {
        this.panel = panel;
        this.item = item;
    }


    public final void execute() {
        if(!this.item.infoLoaded) {
            // The flag is set before sending, so repeated taps send only one request.
            this.item.infoLoaded = true;
            PacketSender.getInstance().sendItemDetailRequest(this.item.id, (GameCanvas.world.player.id));
        } else {
            // The popup x is the selected cell's column times CELL minus scrollX; for example,
            // index 7 with 4 columns is column 3.
            InventoryPanel.showPopup(this.panel, this.item.getDescription(false), this.panel.selectedIndex % this.panel.columns * InventoryPanel.CELL - InventoryPanel.scrollX, this.panel.popupY);
        }

    }
}
