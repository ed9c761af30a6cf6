/**
 * Action that drops the current dialog, enters the login screen, then clears the screen manager.
 */
final class BackToLoginCommand implements Action {
   BackToLoginCommand(GameScreen screen) {
   }

   public final void execute() {
      GameCanvas.currentDialog = null;
      LoginScreen.getInstance().enter();
      ScreenManager.getInstance().clear();
   }
}
