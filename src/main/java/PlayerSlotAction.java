/**
 * Sends the same code-51 packet as for a world object, here with the character's id, the stored
 * slot narrowed to a byte, and zeros.
 */
final class PlayerSlotAction implements Action {
   private final GameCharacter player;
   private final int slot;

   PlayerSlotAction(GameMenu menu, GameCharacter player, int slotIndex) {
      super();
      this.player = player;
      this.slot = slotIndex;
   }

   public final void execute() {
      PacketSender.getInstance().sendCode51(this.player.id, (byte)0, (byte)this.slot, (short)0);
   }
}
