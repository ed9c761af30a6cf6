/**
 * Removes the panel's selected tab; if the index then lands past the end, as when index 2 of three
 * is removed, it moves to the last tab before view and tabs refresh.
 */
final class CloseTabAction implements Action {
   private TabMenuAction owner;

   CloseTabAction(TabMenuAction menuAction) {
      this.owner = menuAction;
   }

   public final void execute() {
      TabPanel.getTabs(this.owner.owner).removeElementAt(TabPanel.getTabIndex(this.owner.owner));
      if(TabPanel.getTabIndex(this.owner.owner) >= TabPanel.getTabs(this.owner.owner).size()) {
         TabPanel.setTabIndex(this.owner.owner, TabPanel.getTabs(this.owner.owner).size() - 1);
      }

      this.owner.owner.refreshView();
      TabPanel.refreshTabs(this.owner.owner);
   }
}
