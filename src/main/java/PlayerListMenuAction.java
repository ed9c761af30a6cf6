/*
 * Fills the shared menu from the list screen's mode, or in mode 1 switches the screen to its
 * chosen players. Each entry is a button whose action works on the same screen. Entries that need
 * a row appear only while the static selected index lies inside the entries. The menu opens with
 * its first item selected.
 */
import java.util.Vector;

/**
 * The player list's menu (0): on the players, choose one, load the next page, or look at those
 * chosen (1); on those chosen, take one off; on requests, take one.
 */
final class PlayerListMenuAction implements Action {
    private final PlayerListScreen screen;
    private final int mode;

    PlayerListMenuAction(PlayerListScreen screen, int mode) {
        this.screen = screen;
        this.mode = mode;
    }

    public final void execute() {
        // Mode 1 is the "Đã chọn" entry built below, so choosing it shows the chosen list instead
        // of a menu.
        if (this.mode == 1) {
            this.screen.showChosen();
            return;
        }
        Vector items = new Vector();
        if (PlayerListScreen.getMode(this.screen) == 2) {
            if (PlayerListScreen.selectedIndex < this.screen.entries.size()) {
                items.addElement(new Button("Nh\u1eadn", new RequestEntryAction(this.screen)));
            }
            items.addElement(new Button("L\u00e0m m\u1edbi", new PlayerListRefreshAction(this.screen)));
        } else if (PlayerListScreen.getMode(this.screen) == PlayerListScreen.CHOSEN) {
            items.addElement(new Button("B\u1ecf ch\u1ecdn", new RemovePlayerAction(this.screen)));
        } else {
            if (PlayerListScreen.selectedIndex < this.screen.entries.size()) {
                items.addElement(new Button("Ch\u1ecdn", new PlayerSelectEntryAction(this.screen)));
            }
            items.addElement(new Button("Xem th\u00eam", new LoadMoreAction(this.screen)));
            items.addElement(new Button("L\u00e0m m\u1edbi", new PlayerListRefreshAction(this.screen)));
            items.addElement(new Button("\u0110\u00e3 ch\u1ecdn", new PlayerListMenuAction(this.screen, 1)));
        }
        GameCanvas.menu.setItems(items, 0);
    }
}
