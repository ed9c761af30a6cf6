/**
 * Stores the choice and checked flag in one slot of the current quick-slot page, then saves all
 * quick slots.
 */
final class QuickSlotAction implements Action {

   private final int slot;
   private final int choice;
   private final boolean checked;


   QuickSlotAction(GameMenu screen, int slot, int choice, boolean checked) {
      this.slot = slot;
      this.choice = choice;
      this.checked = checked;
   }

   public final void execute() {
      GameCharacter.quickSlots[RecordStorage.quickSlotPage][this.slot].setItem(this.choice, this.checked);
      RecordStorage.saveQuickSlots();
   }
}
