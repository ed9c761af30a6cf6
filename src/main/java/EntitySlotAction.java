/**
 * Sends a code-51 packet with the object's id and the stored slot index, and zero in the other two
 * fields.
 */
final class EntitySlotAction implements Action {
   private final GameObject entity;
   private final int slot;

   EntitySlotAction(GameMenu menu, GameObject entity, int slotIndex) {
      super();
      this.entity = entity;
      this.slot = slotIndex;
   }

   public final void execute() {
      // The slot is narrowed to a byte.
      PacketSender.getInstance().sendCode51(this.entity.id, (byte)0, (byte)this.slot, (short)0);
   }
}
