/**
 * Points the shared OptionPanel at the given screen, selects mode 0 with the flag false, then sets
 * its title.
 */
final class AddStatsAction implements Action {
  private GameScreen screen;

  AddStatsAction(GameScreen screen) {
    this.screen = screen;
  }

  public final void execute() {
    OptionPanel.getInstance().setScreen(this.screen);
    OptionPanel.getInstance().setMode((byte) 0, false);
    OptionPanel.getInstance().title = "Cộng thuộc tính";
  }
}
