/*
 * Builds the equipment options menu: a put-in button always, plus an info button unless info is
 * hidden, hands it to the menu with 3 and clears the current dialog.
 */
import java.util.Vector;

final class EquipmentMenuCommand implements Action {
   final EquipmentScreen screen;

   EquipmentMenuCommand(EquipmentScreen screen) {
      this.screen = screen;
   }

   @Override
   public final void execute() {
      Vector items;
      (items = new Vector()).addElement(new Button("Bỏ vào", new PutInCommand(this)));
      if (!GameCanvas.infoHidden) {
         items.addElement(new Button("Thông tin", new EquipmentInfoCommand(this)));
      }

      GameCanvas.menu.setItems(items, 3);
      GameCanvas.currentDialog = null;
   }
}
