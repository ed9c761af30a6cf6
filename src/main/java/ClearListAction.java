// ========================================================================
//  ClearListAction
//
//  Action that resets the scene's list and the owner's item count and
//  selection.
// ========================================================================

final class ClearListAction implements Action {
   private InventoryPanel owner;

   ClearListAction(InventoryPanel owner) {
      this.owner = owner;
   }

   /**
    * Clears the scene list first and then the owner's count, so the panel shows no items and no
    * selection.
    */
   public final void execute() {
     // The panel's count and selection are reset right after, so no stale row stays selected.
     GameCanvas.world.resetList();
      this.owner.itemCount = 0;
      // Selection returns to row 0, even though the list is now empty.
      this.owner.selectedIndex = 0;
   }

}
