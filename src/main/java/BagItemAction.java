final class BagItemAction implements Action {

   private final Player player;
   private final int bagIndex;


   /**
    * The screen argument is not kept.
    */
   BagItemAction(CharacterScreen screen, Player player, int bagIndex) {
      this.player = player;
      this.bagIndex = bagIndex;
   }

   public final void execute() {
      // The bag index is narrowed to a byte, so it must fit in -128..127.
      GameService.getInstance().sendCode51(this.player.id, (byte)0, (byte)this.bagIndex, (short)0);
   }
}
