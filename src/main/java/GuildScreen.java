import java.util.Vector;

/**
 * The guild's member list: one row of cellSize pixels per member (GameCharacter), scrolled inside
 * a viewport of the given height. The selection is one static index.
 */
public final class GuildScreen extends Screen {
    public static int selectedIndex;
    public Vector members = new Vector();
    /**
     * The row to select on the next select; -1 when none is waiting.
     */
    public int pendingIndex = -1;
    public int count;
    public int cellSize = Screen.rowHeight;
    public int viewport = GameCanvas.offsetY;
    public int scrollLimit;
    public int scrollPos;

    static Object[] getRows(GuildScreen screen) {
        Object[] rows = new Object[screen.members.size()];
        screen.members.copyInto(rows);
        return rows;
    }

    /**
     * Lays the rows out again after the member list changed: the selection is kept on a row and
     * the scroll inside the new limit.
     */
    static void refreshList(GuildScreen screen) {
        screen.count = screen.members.size();
        if (selectedIndex > screen.count - 1) {
            selectedIndex = screen.count - 1;
        }
        if (selectedIndex < 0) {
            selectedIndex = 0;
        }
        screen.scrollLimit = screen.count * screen.cellSize - screen.viewport;
        if (screen.scrollLimit < 0) {
            screen.scrollLimit = 0;
        }
        if (screen.scrollPos > screen.scrollLimit) {
            screen.scrollPos = screen.scrollLimit;
        }
        if (screen.scrollPos < 0) {
            screen.scrollPos = 0;
        }
    }

    static void refresh(GuildScreen screen) {
        screen.reload();
    }

    /**
     * Shows the list again from the top: the first row selected and nothing waiting.
     */
    public void reload() {
        selectedIndex = 0;
        this.pendingIndex = -1;
        this.scrollPos = 0;
        refreshList(this);
    }
}
