/*
 * Fills GameCanvas.menu with three repair buttons; each button's action keeps this object so it
 * can reach the screen's player and service.
 */
import java.util.Vector;

final class RepairMenuAction implements Action {
  final GameScreen menu;

  RepairMenuAction(GameScreen screen) {
    this.menu = screen;
  }

  public final void execute() {
    Vector items;
    (items = new Vector()).addElement(new Button("Vũ khí", new RepairWeaponAction(this)));
    items.addElement(new Button("Quần áo", new RepairClothesAction(this)));
    items.addElement(new Button("Tất cả", new RepairAction(this)));
    GameCanvas.menu.setItems(items, 3);
  }
}
