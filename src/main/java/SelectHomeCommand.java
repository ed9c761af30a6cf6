/**
 * Action that enters the server selector; the screen argument is unused.
 */
final class SelectHomeCommand implements Action {
   SelectHomeCommand(SelectScreen screen) {
   }

   public final void execute() {
      ServerSelector.getInstance().enter();
   }
}
