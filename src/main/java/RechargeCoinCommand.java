/**
 * Action that opens recharge mode 1 on the owner screen with its label and the coin title.
 */
final class RechargeCoinCommand implements Action {
   private GameScreen menu;
   private final String label;

   RechargeCoinCommand(GameScreen screen, String label) {
      this.menu = screen;
      this.label = label;
   }

   public final void execute() {
      GameScreen.openRecharge(this.menu, 1, this.label, "N\u1ea0P XU");
   }
}
