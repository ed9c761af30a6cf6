import java.util.Vector;

import javax.microedition.lcdui.Graphics;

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

    /**
     * Copies the members into a fresh array, so the caller can walk the rows while members
     * changes.
     */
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
        // Keeps the shared static selection within 0..count-1. With no members it ends at 0, which
        // is no row.
        if (selectedIndex > screen.count - 1) {
            selectedIndex = screen.count - 1;
        }
        if (selectedIndex < 0) {
            selectedIndex = 0;
        }
        // For example, 10 rows of 20 px in a 150 px viewport give a limit of 50. A list shorter
        // than the viewport gives 0.
        screen.scrollLimit = screen.count * screen.cellSize - screen.viewport;
        if (screen.scrollLimit < 0) {
            screen.scrollLimit = 0;
        }
        // The position is clamped to the limit first and then to 0, so it always ends inside
        // 0..scrollLimit.
        if (screen.scrollPos > screen.scrollLimit) {
            screen.scrollPos = screen.scrollLimit;
        }
        if (screen.scrollPos < 0) {
            screen.scrollPos = 0;
        }
    }

    public GuildScreen() {
        this.leftCommand = new Button("Menu", new GuildMenuAction(this, 0));
        this.rightCommand = new Button("\u0110\u00f3ng", new GuildSelectAction(this));
    }

    public void enter() {
        // The list is reset to the top before the base enter runs.
        refresh(this);
        super.enter();
    }

    public void paint(Graphics g) {
        GameCanvas.paintBackground(g);
        Fonts.titleFont.drawString(g, GameScreen.guildName, GameCanvas.screenWidth / 2, 6, 2);
        for (int i = 0; i < this.members.size(); ++i) {
            // Rows start 30 px down, under the title, and move up by scrollPos.
            int y = 30 + i * this.cellSize - this.scrollPos;
            if (i == selectedIndex) {
                Resources.drawHighlight(g, 4, y, GameCanvas.screenWidth - 8, this.cellSize);
            }
            Fonts.defaultFont.drawString(g, ((GameCharacter) this.members.elementAt(i)).name, 10, y + 3, 0);
        }
        super.paint(g);
    }

    public void processKeys() {
        // Keys are ignored while the menu is open or another screen is current.
        if (GameCanvas.currentScreen == this && !GameCanvas.menu.active) {
            // Key 2 moves up and key 8 moves down. Neither goes past an end, and both only set
            // pendingIndex.
            if (GameCanvas.isKeyPressed(2) && selectedIndex > 0) {
                this.pendingIndex = selectedIndex - 1;
            } else if (GameCanvas.isKeyPressed(8) && selectedIndex < this.members.size() - 1) {
                this.pendingIndex = selectedIndex + 1;
            }
            // A waiting row is applied by GuildSelectAction at once, whether it was set here or
            // earlier.
            if (this.pendingIndex != -1) {
                new GuildSelectAction(this).execute();
            }
        }
        super.processKeys();
    }

    static void refresh(GuildScreen screen) {
        screen.reload();
    }

    /**
     * Shows the list again from the top: the first row selected and nothing waiting.
     */
    public void reload() {
        // selectedIndex is static, so every GuildScreen shares this reset.
        selectedIndex = 0;
        this.pendingIndex = -1;
        this.scrollPos = 0;
        refreshList(this);
    }
}
