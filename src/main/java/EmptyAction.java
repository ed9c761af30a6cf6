final class EmptyAction implements Action {
   EmptyAction(MenuScreen owner) {
   }

   /**
    * Does nothing; used where a menu entry needs an action without effect.
    */
   public final void execute() {
   }
}
