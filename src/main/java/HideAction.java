/**
 * Action that hides its MenuPanel owner by calling setShown(false).
 */
final class HideAction implements Action {
   private MenuPanel owner;

   HideAction(MenuPanel owner) {
      this.owner = owner;
   }

   public final void execute() {
      this.owner.setShown(false);
   }

}
