/**
 * Points the shared OptionPanel at the given screen, selects mode 3 with the flag false, then sets
 * its title.
 */
final class LockEquipmentAction implements Action {
  private GameScreen menu;

  LockEquipmentAction(GameScreen screen) {
    this.menu = screen;
  }

  public final void execute() {
    OptionPanel.getInstance().setScreen(this.menu);
    OptionPanel.getInstance().setMode((byte) 3, false);
    OptionPanel.getInstance().title = "Khóa trang bị";
  }
}
