import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * The list of entries that can be put on the spin wheel. The list and the selection are shared
 * (static); an entry of layer 1 can be spun, the others are shown dimmed.
 */
public final class SpinItemScreen extends Screen {
    /**
     * These are static, so every SpinItemScreen shows the same list and selection. A new screen
     * does not reset them.
     */
    public static Vector items = new Vector();
    public static int selectedIndex;
    /**
     * First row in view.
     */
    private static int topRow;
    public Screen parentScreen;

    public SpinItemScreen(Screen parentScreen) {
        this.parentScreen = parentScreen;
        this.leftCommand = new Button("Quay s\u1ed1", new StartSpinAction(this));
        // The centre key spins too.
        this.centerCommand = this.leftCommand;
        this.rightCommand = new Button("\u0110\u00f3ng", new CloseSpinListAction(this));
    }

    /**
     * Lays the shared list out again after it changed: the selection stays inside the list and in
     * view.
     */
    public static void refresh() {
        // The order matters. With no entries the first step gives -1 and the second gives 0.
        if (selectedIndex >= items.size()) {
            selectedIndex = items.size() - 1;
        }
        if (selectedIndex < 0) {
            selectedIndex = 0;
        }
        int rows = visibleRows();
        if (selectedIndex < topRow) {
            topRow = selectedIndex;
        } else if (selectedIndex >= topRow + rows) {
            topRow = selectedIndex - rows + 1;
        }
        if (topRow < 0) {
            topRow = 0;
        }
    }

    /**
     * Leaves the list: the menu and any dialog over it go, and the next opening starts at the
     * top.
     */
    public final void close() {
        GameCanvas.closeMenu();
        GameCanvas.closeDialog();
        // Resetting the static state here makes the next opening start at the top, whatever entry
        // was chosen.
        selectedIndex = 0;
        topRow = 0;
    }

    private static int visibleRows() {
        // These are the rows between y 50 and the soft-key bar, at least 1. For example, offsetY
        // 210 and rowHeight 20 give 8.
        int rows = (GameCanvas.offsetY - 50) / Screen.rowHeight;
        return rows > 0 ? rows : 1;
    }

    public final void processKeys() {
        if (items.size() > 0) {
            if (GameCanvas.isKeyPressed(2)) {
                // Up and down wrap around the ends, unlike the skill list.
                selectedIndex = selectedIndex > 0 ? selectedIndex - 1 : items.size() - 1;
                refresh();
            } else if (GameCanvas.isKeyPressed(8)) {
                selectedIndex = selectedIndex < items.size() - 1 ? selectedIndex + 1 : 0;
                refresh();
            } else if (GameCanvas.pointerReleased && GameCanvas.pointerY >= 40 && GameCanvas.pointerY < GameCanvas.offsetY) {
                int row = topRow + (GameCanvas.pointerY - 40) / Screen.rowHeight;
                if (row < items.size()) {
                    // Only a tap on an existing entry is consumed. Other taps stay for the base
                    // class.
                    GameCanvas.pointerReleased = false;
                    selectedIndex = row;
                }
            }
        }
        super.processKeys();
    }

    public final void paint(Graphics g) {
        GameCanvas.paintBackground(g);
        Resources.drawPanel(g, 10, 10, GameCanvas.screenWidth - 20, GameCanvas.offsetY - 20);
        Fonts.titleFont.drawString(g, "Quay s\u1ed1", GameCanvas.centerX, 14, 2);
        int rows = visibleRows();
        for (int i = topRow; i < items.size() && i < topRow + rows; ++i) {
            int y = 40 + (i - topRow) * Screen.rowHeight;
            if (i == selectedIndex) {
                Resources.drawHighlight(g, 14, y, GameCanvas.screenWidth - 28, Screen.rowHeight);
            }
            BitmapFont font = ((SpinItem) items.elementAt(i)).layer == 1 ? Fonts.defaultFont : Fonts.smallFont;
            // Entries show as their 1-based position, not a name.
            font.drawString(g, String.valueOf(i + 1), GameCanvas.centerX, y + 3, 2);
        }
        super.paint(g);
    }
}
