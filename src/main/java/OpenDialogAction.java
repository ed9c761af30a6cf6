/**
 * Action that shows the Dialog singleton only when the owner's info count is above zero.
 */
final class OpenDialogAction implements Action {
   private MenuPanel owner;

   OpenDialogAction(MenuPanel owner) {
      this.owner = owner;
   }

   public final void execute() {
      if (this.owner.info.count > 0) {
         Dialog.getInstance().show();
      }

   }

}
