/**
 * Action that flips AutoMenu.autoPickup; the menu argument is unused.
 */
final class ToggleAutoPickupCommand implements Action {
   ToggleAutoPickupCommand(AutoMenu menu) {
   }

   public final void execute() {
      AutoMenu.autoPickup = !AutoMenu.autoPickup;
   }
}
