/**
 * Sends a code 51 packet with the player's id and the bag slot index. The menu screen passed in is
 * not kept.
 */
final class BagItemAction implements Action {

   private final GameCharacter player;
   private final int bagIndex;


   BagItemAction(GameMenu screen, GameCharacter player, int bagIndex) {
      this.player = player;
      this.bagIndex = bagIndex;
   }

   public final void execute() {
      PacketSender.getInstance().sendCode51(this.player.id, (byte)0, (byte)this.bagIndex, (short)0);
   }
}
