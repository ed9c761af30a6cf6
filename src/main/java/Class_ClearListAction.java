// ========================================================================
//  Class_ClearListAction
//
//  Action that resets the scene's list and the owner's item count and
//  selection.
// ========================================================================

final class Class_ClearListAction implements Action {
   private Class_ListView owner;

   Class_ClearListAction(Class_ListView owner) {
      this.owner = owner;
   }

   /**
    * Clears the scene list first and then the owner's count, so the panel shows no items and no
    * selection.
    */
   public final void execute() {
     Class_GameCanvas.currentScene.resetList();
      Class_ListView panel = this.owner;
      this.owner.itemCount = 0;
      panel.selected = 0;
   }

}
