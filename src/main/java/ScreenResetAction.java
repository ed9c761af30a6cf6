final class ScreenResetAction implements Action {
  private InfoScreen screen;

  ScreenResetAction(InfoScreen screen) {
    this.screen = screen;
  }

  /**
   * Resets the owner's panel content and closes the menu.
   */
  public final void execute() {
    this.screen.owner.panel.content.reset();
    GameCanvas.closeMenu();
  }
}
