/**
 * Resets the popup screen's overlay, then closes the GameCanvas menu.
 */
final class ScreenResetAction implements Action {
  private PopupScreen screen;

  ScreenResetAction(PopupScreen screen) {
    this.screen = screen;
  }

  public final void execute() {
    this.screen.overlay.reset();
    GameCanvas.closeMenu();
  }
}
