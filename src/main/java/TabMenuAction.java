/*
 * Shows the tab panel's menu on the game canvas: refresh and close buttons, preceded by close-tab
 * when allowed.
 */
import java.util.Vector;

final class TabMenuAction implements Action {
   final TabPanel owner;

   TabMenuAction(TabPanel panel) {
      this.owner = panel;
   }

   public final void execute() {
      Vector items = new Vector();
      // The first tab, at index 0, is never offered for closing.
      if(TabPanel.getTabIndex(this.owner) != 0) {
         items.addElement(new Button("Đóng tab", new CloseTabAction(this)));
      }

      items.addElement(new Button("Làm mới", new RebuildAction(this.owner)));
      items.addElement(new Button("Đóng", new CloseAction(this)));
      GameCanvas.menu.setItems(items, 0);
   }
}
