/**
 * Action that, behind a waiting indicator, replaces visitedCells with a fresh map-sized grid and
 * sets autoMode to 2; the screen argument is unused.
 */
final class AutoTaskCommand implements Action {
   AutoTaskCommand(GameScreen screen) {
   }

   public final void execute() {
      GameCanvas.showWaiting();

      try {
         GameScreen.visitedCells = new byte[TileMap.mapWidth][TileMap.mapHeight];
         GameScreen.autoMode = 2;
      } catch (Exception e) {
         (new StringBuffer("loi set auto task ")).append(e.toString()).toString();
      }

      GameCanvas.closeDialog();
   }
}
