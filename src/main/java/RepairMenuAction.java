import java.util.Vector;

final class RepairMenuAction implements Action {
  final GameScreen menu;

  RepairMenuAction(GameScreen screen) {
    this.menu = screen;
  }

  /**
   * Offers three repair choices: weapon, clothes or all, each with its own action, in a
   * three-entry popup.
   */
  public final void execute() {
    Vector items;
    (items = new Vector()).addElement(new MenuItem("Vũ khí", new RepairWeaponAction(this)));
    items.addElement(new MenuItem("Quần áo", new RepairClothesAction(this)));
    items.addElement(new MenuItem("Tất cả", new RepairAllAction(this)));
    GameCanvas.popupMenu.open(items, 3);
  }
}
