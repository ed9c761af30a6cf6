/**
 * Shows a popup for a target at the given point. Items go to showItemPopup with the panel's list
 * mode. Any other target is described through the first inventory slot whose typeId matches.
 */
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


    public final void execute() {
        if(this.target instanceof Item) {
            InventoryPanel.showItemPopup(this.panel, (Item)this.target, this.panel.listMode, this.x, this.y);
        } else {
            int count = GameCharacter.items.length;

            // The first match wins; if no slot matches, nothing is shown.
            for(int i = 0; i < count; ++i) {
                if(GameCharacter.items[i].typeId == ((InventoryItem)this.target).typeId) {
                    InventoryPanel.showPopup(this.panel, InventoryPanel.describeSlot(this.panel, i), this.x, this.y);
                    return;
                }
            }
        }

    }
}
