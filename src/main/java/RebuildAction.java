/**
 * Asks the panel it was built with to rebuild itself when executed.
 */
final class RebuildAction implements Action {
   private TabPanel owner;

   RebuildAction(TabPanel panel) {
      this.owner = panel;
   }

   public final void execute() {
      this.owner.rebuild();
   }
}
