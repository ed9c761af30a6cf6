/*
 * Builds the inventory panel's options menu: choose and next-page buttons always, plus
 * list-refresh and own-guild requests when the panel shows guilds, then hands the list to the menu
 * with 0.
 */
import java.util.Vector;

final class ItemListMenuCommand implements Action {
   final InventoryPanel screen;

   ItemListMenuCommand(InventoryPanel screen) {
      this.screen = screen;
   }

   @Override
   public final void execute() {
      Vector items;
      (items = new Vector()).addElement(new Button("Chọn", new ChooseItemCommand(this)));
      items.addElement(new Button("Xem thêm", new NextPageCommand(this)));
      if (InventoryPanel.showsGuilds(this.screen)) {
         items.addElement(new Button("Làm mới", new ListRequestAction(this.screen)));
         items.addElement(new Button("Bang của tôi", new PlayerRequestAction(this.screen)));
      }
      GameCanvas.menu.setItems(items, 0);
   }
}
