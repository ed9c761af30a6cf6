/**
 * Action that closes the dialog and socket session, clears screens, loads map 0, then enters
 * login.
 */
final class LogoutCommand implements Action {
   LogoutCommand(GameScreen screen) {
   }

   public final void execute() {
      GameCanvas.closeDialog();
      SocketSession.getInstance().close();
      ScreenManager.getInstance().clear();
      TileMap.load(0, null);
      LoginScreen.getInstance().enter();
   }
}
