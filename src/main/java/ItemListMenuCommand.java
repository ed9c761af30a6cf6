import java.util.Vector;

final class ItemListMenuCommand implements Action {
   final ItemListScreen screen;

   ItemListMenuCommand(ItemListScreen screen) {
      this.screen = screen;
   }

   /**
    * The popup menu offers choose and next page, both tied to this screen.
    */
   @Override
   public final void execute() {
      Vector items;
      (items = new Vector()).addElement(new MenuItem("Chọn", new ChooseItemCommand(this)));
      items.addElement(new MenuItem("Xem thêm", new NextPageCommand(this)));
      GameCanvas.popupMenu.show(items, 0);
   }
}
