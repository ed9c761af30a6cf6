/**
 * Places the item or entry under the cursor into an EquipmentScreen slot, depending on the
 * screen's mode and tab. Mode 1 picks from entries by selectedIndex and ignores an index of -1 or
 * one past the end. Mode 0 needs a nonempty inventory and takes the item at itemIndex. Tabs 0, 2
 * and 3 set selectedItem. Tab 4 chooses a slot from the template subtype. The remaining tabs try
 * the recruit, train and dismiss checks in that order, filling the third, second or first slot. In
 * debug mode it first sets autoLevel to 5.
 */
final class TrainingPutInAction implements Action {
    final TrainingItemMenuAction menu;

    TrainingPutInAction(final TrainingItemMenuAction listener) {
        this.menu = listener;
    }

    public final void execute() {
        if (GameCanvas.debugMode) {
            this.menu.screen.autoLevel = 5;
        }
        if (this.menu.screen.mode == 1) {
            if (this.menu.screen.selectedIndex != -1 && this.menu.screen.selectedIndex <= EquipmentScreen.entries.size() - 1) {
                // On tab 1, while auto-training runs, a warning is shown and nothing is
                // selected.
                if (this.menu.screen.tab == 1 && EquipmentScreen.autoTrainRunning) {
                    GameCanvas.showConfirm("Không thể chọn khi đang trong quá trình luyện tự động.", new ItemWarningCloseAction(this));
                    return;
                }
                EquipmentScreen.selectedEntry = (SkillEntry) EquipmentScreen.entries.elementAt(this.menu.screen.selectedIndex);
            }
        } else if (this.menu.screen.mode == 0 && EquipmentScreen.inventory.size() > 0) {
            if (this.menu.screen.tab == 0 || this.menu.screen.tab == 2 || this.menu.screen.tab == 3) {
                EquipmentScreen.selectedItem = (InventoryItem) EquipmentScreen.inventory.elementAt(this.menu.screen.itemIndex);
            } else if (this.menu.screen.tab == 4) {
                final InventoryItem item;
                final SkillInfo skillInfo;
                // Tab 4 picks the slot from the looked-up template's subtype. The wield check wins
                // over the assist check. If neither matches, the item is not placed.
                if (EquipmentScreen.canWield((skillInfo = Resources.getItemTemplate((item = (InventoryItem) EquipmentScreen.inventory.elementAt(this.menu.screen.itemIndex)).itemId)).subtype)) {
                    EquipmentScreen.selectedItem = item;
                } else if (EquipmentScreen.canAssist(skillInfo.subtype)) {
                    EquipmentScreen.secondItem = item;
                }
            } else {
                // While auto-training runs, a warning is shown and no slot changes.
                if (EquipmentScreen.autoTrainRunning) {
                    GameCanvas.showConfirm("Không thể chọn khi đang trong quá trình luyện tự động.", new ItemWarningCloseAction(this));
                    return;
                }
                final InventoryItem item;
                if (EquipmentScreen.canRecruit((item = (InventoryItem) EquipmentScreen.inventory.elementAt(this.menu.screen.itemIndex)).itemId)) {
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
