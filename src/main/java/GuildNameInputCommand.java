/**
 * Opens the shared input dialog for a guild name, wiring it to a submit command that carries the
 * same id array and index, and makes that dialog current.
 */
final class GuildNameInputCommand implements Action {
   final GameScreen screen;
   private final short[] ids;
   private final int index;

   GuildNameInputCommand(GameScreen screen, short[] ids, int index) {
      this.screen = screen;
      this.ids = ids;
      this.index = index;
   }

   @Override
   public final void execute() {
      GameCanvas.inputDialog.show("Tên bang hội của bạn", new GuildNameSubmitCommand(this, this.ids, this.index), 0, 25, true);
      GameCanvas.currentDialog = GameCanvas.inputDialog;
   }
}
