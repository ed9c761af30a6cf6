final class AddStatsAction implements Action {
  private GameScreen menu;

  AddStatsAction(GameScreen screen) {
    this.menu = screen;
  }

  /**
   * Opens the option panel in mode 0 with its title.
   */
  public final void execute() {
    OptionPanel.getInstance().setScreen(this.menu);
    OptionPanel.getInstance().setMode((byte) 0, false);
    OptionPanel.getInstance().title = "Cộng thuộc tính";
  }
}
