/**
 * Makes the current tab of the menu action's panel leave that panel when executed.
 */
final class CloseAction implements Action {
   private TabMenuAction owner;

   CloseAction(TabMenuAction menuAction) {
      this.owner = menuAction;
   }

   public final void execute() {
      TabPanel.getCurrentTab(this.owner.owner).leavePanel();
   }
}
