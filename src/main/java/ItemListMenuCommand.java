import java.util.Vector;

final class ItemListMenuCommand implements Action {
   final InventoryPanel screen;

   ItemListMenuCommand(InventoryPanel screen) {
      this.screen = screen;
   }

   /**
    * The popup menu offers choose and next page, both tied to this screen.
    */
   @Override
   public final void execute() {
      Vector items;
      (items = new Vector()).addElement(new Button("Chọn", new ChooseItemCommand(this)));
      items.addElement(new Button("Xem thêm", new NextPageCommand(this)));
      GameCanvas.menu.setItems(items, 0);
   }
}
