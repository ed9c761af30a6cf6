final class ItemInfoAction implements Action {
    private InventoryPanel panel;
    private final Item item;


    ItemInfoAction(InventoryPanel panel, Item item) {
        this.panel = panel;
        this.item = item;
    }


    /**
     * First use only marks the item and requests its info; later uses show the tooltip.
     */
    public final void execute() {
        if(!this.item.infoLoaded) {
            this.item.infoLoaded = true;
            NetworkClient.getInstance().sendBytePair(this.item.id, (GameCanvas.gameScreen.player.id));
        } else {
            // The x position is shifted left by the panel's horizontal scroll.
            InventoryPanel.showTooltip(this.panel, this.item.getInfo(false), this.panel.selectedIndex % this.panel.columns * 18 - InventoryPanel.scrollX, this.panel.tooltipY);
        }

    }
}
