final class Class_OpenDialogAction implements Action {
   private Class_MenuPanel owner;

   Class_OpenDialogAction(Class_MenuPanel owner) {
      this.owner = owner;
   }

   public final void execute() {
      // Only opens the dialog when the owner's info has entries.
      if (this.owner.info.count > 0) {
         Class_Dialog.getInstance().show();
      }

   }

}
