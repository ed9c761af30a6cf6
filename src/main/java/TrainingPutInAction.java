final class TrainingPutInAction implements Action {
    final TrainingItemMenuAction menu;

    TrainingPutInAction(final TrainingItemMenuAction listener) {
        this.menu = listener;
    }

    /**
     * Puts the highlighted entry or inventory item into a training slot. Which slot depends on
     * mode and tab. Debug mode also forces autoLevel to 5.
     */
    public final void execute() {
        if (GameCanvas.debugMode) {
            this.menu.screen.autoLevel = 5;
        }
        if (this.menu.screen.mode == 1) {
            // The index is range-checked against entries, so -1 or a stale index selects nothing.
            if (this.menu.screen.selectedIndex != -1 && this.menu.screen.selectedIndex <= TrainingScreen.entries.size() - 1) {
                // On tab 1, when autoTrainRunning is false, a warning is shown and nothing is
                // selected.
                if (this.menu.screen.tab == 1 && !TrainingScreen.autoTrainRunning) {
                    GameCanvas.showConfirm("Không thể chọn khi đang trong quá trình luyện tự động.", new EntryWarningCloseAction(this));
                    return;
                }
                TrainingScreen.selectedEntry = (SkillEntry) TrainingScreen.entries.elementAt(this.menu.screen.selectedIndex);
            }
        } else if (this.menu.screen.mode == 0 && TrainingScreen.inventory.size() > 0) {
            if (this.menu.screen.tab == 0 || this.menu.screen.tab == 2 || this.menu.screen.tab == 3) {
                TrainingScreen.selectedItem = (InventoryItem) TrainingScreen.inventory.elementAt(this.menu.screen.itemIndex);
            } else if (this.menu.screen.tab == 4) {
                final InventoryItem item;
                final SkillInfo skillInfo;
                // Tab 4 picks the slot from the looked-up skill's subId. The wield check wins over
                // the assist check. If neither matches, the item is not placed.
                if (TrainingScreen.canWield((skillInfo = GameUtils.lookupSkill((item = (InventoryItem) TrainingScreen.inventory.elementAt(this.menu.screen.itemIndex)).itemId)).subId)) {
                    TrainingScreen.selectedItem = item;
                } else if (TrainingScreen.canAssist(skillInfo.subId)) {
                    TrainingScreen.secondItem = item;
                }
            } else {
                // When autoTrainRunning is false, a warning is shown and no slot changes.
                if (!TrainingScreen.autoTrainRunning) {
                    GameCanvas.showConfirm("Không thể chọn khi đang trong quá trình luyện tự động.", new ItemWarningCloseAction(this));
                    return;
                }
                final InventoryItem item;
                // Checks run in order recruit, train, dismiss, and the first match fills its slot.
                // An item matching none is not placed.
                if (TrainingScreen.canRecruit((item = (InventoryItem) TrainingScreen.inventory.elementAt(this.menu.screen.itemIndex)).itemId)) {
                    TrainingScreen.thirdItem = item;
                } else if (TrainingScreen.canTrain(item.itemId)) {
                    TrainingScreen.secondItem = item;
                } else if (TrainingScreen.canDismiss(item.itemId)) {
                    TrainingScreen.selectedItem = item;
                }
            }
        }
    }
}
