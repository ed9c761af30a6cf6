/**
 * Points the shared OptionPanel at the given screen, selects mode 2 with the flag false, then sets
 * its title.
 */
final class LockPetItemsAction implements Action {
  private GameScreen menu;

  LockPetItemsAction(GameScreen screen) {
    this.menu = screen;
  }

  public final void execute() {
    OptionPanel.getInstance().setScreen(this.menu);
    OptionPanel.getInstance().setMode((byte) 2, false);
    OptionPanel.getInstance().title = "Khóa đồ thú";
  }
}
