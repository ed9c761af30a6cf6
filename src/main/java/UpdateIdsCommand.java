/**
 * Passes the stored id array to the world's updateIds, then closes the current dialog.
 */
final class UpdateIdsCommand implements Action {
   private final short[] ids;

   UpdateIdsCommand(MessageHandler handler, short[] ids) {
      this.ids = ids;
   }

   @Override
   public final void execute() {
      GameCanvas.world.updateIds(this.ids);
      GameCanvas.closeDialog();
   }
}
