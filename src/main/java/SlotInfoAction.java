final class SlotInfoAction implements Action {
    private InventoryPanel panel;
    private final int index;
    private final int slot;


    SlotInfoAction(InventoryPanel panel, int index, int slot) {
        this.panel = panel;
        this.index = index;
        this.slot = slot;
    }


    /**
     * Cells are 18 pixels: slot 7 with 5 columns is placed at (36, 18).
     */
    public final void execute() {
        InventoryPanel.showPopup(this.panel, InventoryPanel.describeSlot(this.panel, this.index), this.slot % this.panel.columns * 18, this.slot / this.panel.columns * 18);
    }
}
