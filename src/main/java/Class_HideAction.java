final class Class_HideAction implements Action {
   private Class_MenuPanel owner;

   Class_HideAction(Class_MenuPanel owner) {
      this.owner = owner;
   }

   /**
    * Hides the owning panel.
    */
   public final void execute() {
      this.owner.setShown(false);
   }

}
