import java.util.Vector;

final class EquipmentMenuCommand implements Action {
   final EquipmentScreen screen;

   EquipmentMenuCommand(EquipmentScreen screen) {
      this.screen = screen;
   }

   /**
    * The info entry is added only when info is not hidden.
    */
   @Override
   public final void execute() {
      Vector items;
      (items = new Vector()).addElement(new MenuItem("Bỏ vào", new PutInCommand(this)));
      if (!GameCanvas.infoHidden) {
         items.addElement(new MenuItem("Thông tin", new EquipmentInfoCommand(this)));
      }

      GameCanvas.popupMenu.show(items, 3);
      GameCanvas.activeDialog = null;
   }
}
