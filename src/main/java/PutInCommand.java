/**
 * "Bỏ vào" of the equipment menu: puts the highlighted entry or inventory item into its slot, as
 * TrainingPutInAction does for the training menu. While auto-training runs, the warning's
 * OK closes the screen's open view.
 */
final class PutInCommand implements Action {
    final EquipmentMenuCommand menu;

    PutInCommand(final EquipmentMenuCommand menu) {
        this.menu = menu;
    }

    /**
     * Mode 1 picks from the entry list and mode 0 picks from the inventory by tab. Any other mode,
     * or mode 0 with an empty inventory, changes nothing.
     */
    public final void execute() {
        // In debug mode autoLevel is forced to 5 on every press, before any selection is made.
        if (GameCanvas.debugMode) {
            this.menu.screen.autoLevel = 5;
        }
        if (this.menu.screen.mode == 1) {
            // Index -1 means nothing is highlighted; then selectedEntry keeps its earlier value.
            if (this.menu.screen.selectedIndex != -1 && this.menu.screen.selectedIndex <= EquipmentScreen.entries.size() - 1) {
                // Only tab 1 is blocked by running auto-training here; other tabs still take the
                // entry.
                if (this.menu.screen.tab == 1 && EquipmentScreen.autoTrainRunning) {
                    GameCanvas.showConfirm("Không thể chọn khi đang trong quá trình luyện tự động.", new PutInConfirmCommand(this));
                    return;
                }
                EquipmentScreen.selectedEntry = (SkillEntry) EquipmentScreen.entries.elementAt(this.menu.screen.selectedIndex);
            }
        } else if (this.menu.screen.mode == 0 && EquipmentScreen.inventory.size() > 0) {
            // Tabs 0, 2 and 3 put the item into the main slot with no type check.
            if (this.menu.screen.tab == 0 || this.menu.screen.tab == 2 || this.menu.screen.tab == 3) {
                EquipmentScreen.selectedItem = (InventoryItem) EquipmentScreen.inventory.elementAt(this.menu.screen.itemIndex);
            } else if (this.menu.screen.tab == 4) {
                final InventoryItem item = (InventoryItem) EquipmentScreen.inventory.elementAt(this.menu.screen.itemIndex);
                final SkillInfo skillInfo = Resources.getItemTemplate(item.itemId);
                // The wield check wins over the assist check; an item matching neither stays out.
                if (skillInfo != null && EquipmentScreen.canWield(skillInfo.subtype)) {
                    EquipmentScreen.selectedItem = item;
                } else if (skillInfo != null && EquipmentScreen.canAssist(skillInfo.subtype)) {
                    EquipmentScreen.secondItem = item;
                }
            } else {
                // Every tab other than 0, 2, 3 and 4 is blocked while auto-training runs.
                if (EquipmentScreen.autoTrainRunning) {
                    GameCanvas.showConfirm("Không thể chọn khi đang trong quá trình luyện tự động.", new PutInConfirmCommand(this));
                    return;
                }
                final InventoryItem item = (InventoryItem) EquipmentScreen.inventory.elementAt(this.menu.screen.itemIndex);
                // Recruit, train and dismiss are checked in that order; the first match fills its slot.
                if (EquipmentScreen.canRecruit(item.itemId)) {
                    EquipmentScreen.thirdItem = item;
                } else if (EquipmentScreen.canTrain(item.itemId)) {
                    EquipmentScreen.secondItem = item;
                } else if (EquipmentScreen.canDismiss(item.itemId)) {
                    EquipmentScreen.selectedItem = item;
                }
            }
        }
    }
}
