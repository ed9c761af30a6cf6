/**
 * Flips the shared auto-pickup flag.
 */
final class ToggleAutoPickupCommand implements Command {
   ToggleAutoPickupCommand(AutoMenu menu) {
   }

   public final void execute() {
      AutoMenu.autoPickup = !AutoMenu.autoPickup;
   }
}
