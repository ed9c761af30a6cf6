final class TargetTooltipAction implements Action {
    private InventoryPanel panel;
    private final Object target;
    private final int x;
    private final int y;


    TargetTooltipAction(InventoryPanel panel, Object target, int x, int y) {
        this.panel = panel;
        this.target = target;
        this.x = x;
        this.y = y;
    }


    /**
     * Items show their own tooltip; any other target must be a GameItem.
     */
    public final void execute() {
        if(this.target instanceof Item) {
            InventoryPanel.showItemTooltip(this.panel, (Item)this.target, this.panel.currentPage, this.x, this.y);
        } else {
            int count = Player.items.length;

            // The first inventory slot with the same templateId is described. Nothing is shown
            // when there is no match.
            for(int i = 0; i < count; ++i) {
                if(Player.items[i].templateId == ((GameItem)this.target).templateId) {
                    InventoryPanel.showTooltip(this.panel, InventoryPanel.describeSlot(this.panel, i), this.x, this.y);
                    return;
                }
            }
        }

    }
}
