/**
 * Adds the stored amount to the world player's money when run; a negative amount subtracts.
 */
final class AddBalanceCommand implements Action {
   private final int amount;

   AddBalanceCommand(MessageHandler handler, int amount) {
      this.amount = amount;
   }

   @Override
   public final void execute() {
      GameCanvas.world.player.money += this.amount;
   }
}
