/**
 * Action that opens AutoMenu's item options for the panel it holds.
 */
final class AutoItemOptionsCommand implements Action {
   private AutoMenu panel;

   AutoItemOptionsCommand(AutoMenu menu) {
      this.panel = menu;
   }

   public final void execute() {
      AutoMenu.showItemOptions(this.panel);
   }
}
