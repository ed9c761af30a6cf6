final class RebuildAction implements ActionHandler {
   private TabPanel owner;

   RebuildAction(TabPanel panel) {
      this.owner = panel;
   }

   /**
    * Delegates to the panel's rebuild.
    */
   public final void execute() {
      this.owner.rebuild();
   }
}
