/**
 * Points the shared OptionPanel at the given screen, selects mode 1 with the flag false, then sets
 * its own title.
 */
final class AutoUpgradeAction implements Action {
  private GameScreen menu;

  AutoUpgradeAction(GameScreen screen) {
    this.menu = screen;
  }

  public final void execute() {
    OptionPanel.getInstance().setScreen(this.menu);
    OptionPanel.getInstance().setMode((byte) 1, false);
    OptionPanel.getInstance().title = "Luyện đồ tự động";
  }
}
