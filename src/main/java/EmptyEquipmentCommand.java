/**
 * Command whose execute does nothing.
 */
final class EmptyEquipmentCommand implements Command {
   EmptyEquipmentCommand(EquipmentScreen screen) {
   }

   @Override
   public final void execute() {
   }
}
