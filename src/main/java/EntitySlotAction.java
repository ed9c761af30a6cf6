final class EntitySlotAction implements Action {
   private final GameObject item;
   private final int slot;

   EntitySlotAction(GameMenu menu, GameObject entity, int slotIndex) {
      super();
      this.item = entity;
      this.slot = slotIndex;
   }

   /**
    * Same request as PlayerSlotAction, but keyed by an entity id.
    */
   public final void execute() {
      PacketSender.getInstance().sendCode51(this.item.id, (byte)0, (byte)this.slot, (short)0);
   }
}
