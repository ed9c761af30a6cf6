// ========================================================================
//  Class_ClearListAction
//
//  Action that resets the scene's list and the owner's item count and
//  selection.
// ========================================================================

final class Class_ClearListAction implements Action {
   private InventoryPanel owner;

   Class_ClearListAction(InventoryPanel owner) {
      this.owner = owner;
   }

   /**
    * Clears the scene list first and then the owner's count, so the panel shows no items and no
    * selection.
    */
   public final void execute() {
     GameCanvas.world.resetList();
      InventoryPanel panel = this.owner;
      this.owner.itemCount = 0;
      panel.selectedIndex = 0;
   }

}
