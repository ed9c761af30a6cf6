/**
 * Action that opens recharge mode 0 on the owner screen with its label and the energy title.
 */
final class RechargeEnergyCommand implements Action {
   private GameScreen menu;
   private final String label;

   RechargeEnergyCommand(GameScreen screen, String label) {
      this.menu = screen;
      this.label = label;
   }

   public final void execute() {
      GameScreen.openRecharge(this.menu, 0, this.label, "N\u1ea0P L\u01af\u1ee2NG");
   }
}
