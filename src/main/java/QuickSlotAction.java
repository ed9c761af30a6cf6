final class QuickSlotAction implements Action {

   private final int slot;
   private final int choice;
   private final boolean checked;


   QuickSlotAction(CharacterScreen screen, int slot, int choice, boolean checked) {
      this.slot = slot;
      this.choice = choice;
      this.checked = checked;
   }

   public final void execute() {
      // The choice is saved to the record store right after the slot in the active tab changes.
      Player.grid[EffectManager.tabIndex][this.slot].select(this.choice, this.checked);
      QuickSlotStore.saveQuickSlots();
   }
}
