/**
 * Action that ignores the equipment screen passed in and does nothing when executed.
 */
final class EmptyEquipmentCommand implements Action {
   EmptyEquipmentCommand(EquipmentScreen screen) {
   }

   @Override
   public final void execute() {
   }
}
