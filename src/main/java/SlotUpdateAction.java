/**
 * Sets one quick slot from the stored value and flag, on the quick-slot page that is current when
 * the action runs, then calls RecordStorage.saveQuickSlots.
 */
final class SlotUpdateAction implements Action {
   private final int index;
   private final int amount;
   private final boolean force;

   SlotUpdateAction(GameMenu menu, int slotIndex, int value, boolean forced) {
      super();
      this.index = slotIndex;
      this.amount = value;
      this.force = forced;
   }

   public final void execute() {
      GameCharacter.quickSlots[RecordStorage.quickSlotPage][this.index].setItem(this.amount, this.force);
      RecordStorage.saveQuickSlots();
   }
}
