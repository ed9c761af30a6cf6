import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A screen of text tabs opened over another screen: a row of tab titles, and the text of the
 * current tab, which the up and down keys scroll. Left and right change tab; "Chọn" offers to
 * close the current tab (never the first) or the whole panel.
 */
public final class TabPanel extends Screen {
    private static final int HEADER_HEIGHT = 20;
    private final Vector tabs = new Vector();
    private int tabIndex;
    /**
     * First tab title shown in the row.
     */
    private int firstHeader;
    /**
     * The screen the panel was opened over; leavePanel returns to it.
     */
    private Screen previous;

    public TabPanel() {
        this.leftCommand = new Button("Ch\u1ecdn", new TabMenuAction(this));
        this.rightCommand = new Button("\u0110\u00f3ng", new CloseAction(new TabMenuAction(this)));
    }

    public final void enter() {
        // Entering again while already shown must not record the panel as its own previous screen.
        if (GameCanvas.currentScreen != this) {
            this.previous = GameCanvas.currentScreen;
        }
        super.enter();
    }

    /**
     * Wraps the text of every tab again to the width of the screen, then lays the row out.
     */
    public final void rebuild() {
        for (int i = 0; i < this.tabs.size(); ++i) {
            ((Tab) this.tabs.elementAt(i)).wrap();
        }
        this.refreshView();
        refreshTabs(this);
    }

    /**
     * The text of the current tab stays inside its lines.
     */
    public final void refreshView() {
        // With no tabs there is nothing to clamp.
        if (this.tabs.size() > 0) {
            Tab tab = (Tab) this.tabs.elementAt(this.tabIndex);
            // For example, 12 lines with 5 visible allow topLine up to 7. Text shorter than the
            // view gives a negative lastTop, which the next check raises to 0.
            int lastTop = tab.lines.length - this.visibleLines();
            if (tab.topLine > lastTop) {
                tab.topLine = lastTop;
            }
            if (tab.topLine < 0) {
                tab.topLine = 0;
            }
        }
    }

    static int getTabIndex(TabPanel panel) {
        return panel.tabIndex;
    }

    static void setTabIndex(TabPanel panel, int index) {
        panel.tabIndex = index;
    }

    static Vector getTabs(TabPanel panel) {
        return panel.tabs;
    }

    static Tab getCurrentTab(TabPanel panel) {
        // Needs at least one tab, or Vector.elementAt throws.
        return (Tab) panel.tabs.elementAt(panel.tabIndex);
    }

    /**
     * Scrolls the row of titles so that the current tab's title is in it.
     */
    static void refreshTabs(TabPanel panel) {
        // When the current tab lies left of the row, the row starts at it.
        if (panel.tabIndex < panel.firstHeader) {
            panel.firstHeader = panel.tabIndex;
        }
        // Drops titles from the left until the current title's right edge fits the screen. It
        // stops at the current tab even if that title alone is too wide.
        while (panel.firstHeader < panel.tabIndex && panel.headerRight(panel.firstHeader, panel.tabIndex) > GameCanvas.screenWidth) {
            ++panel.firstHeader;
        }
        if (panel.firstHeader < 0) {
            panel.firstHeader = 0;
        }
    }

    /**
     * Right edge of the title of tab `last` when the row starts at tab `first`.
     */
    private int headerRight(int first, int last) {
        int x = 0;
        for (int i = first; i <= last && i < this.tabs.size(); ++i) {
            // Each title takes its text width plus 10, matching the x + 5 inset and the width used
            // in paint.
            x += Fonts.defaultFont.stringWidth(((Tab) this.tabs.elementAt(i)).title) + 10;
        }
        return x;
    }

    private int visibleLines() {
        // The panel below the titles is offsetY - 20 high, with 8 pixels of padding. For example,
        // offsetY 188 and a 12-pixel font give (188 - 28) / 12 = 13 lines.
        return (GameCanvas.offsetY - HEADER_HEIGHT - 8) / Fonts.defaultFont.height();
    }

    public final void processKeys() {
        if (this.tabs.size() > 0) {
            Tab tab = (Tab) this.tabs.elementAt(this.tabIndex);
            if (GameCanvas.isKeyPressed(4) && this.tabIndex > 0) {
                --this.tabIndex;
                // The new tab's scroll position is clamped first, then the title row is moved to
                // show it.
                this.refreshView();
                refreshTabs(this);
            } else if (GameCanvas.isKeyPressed(6) && this.tabIndex < this.tabs.size() - 1) {
                ++this.tabIndex;
                this.refreshView();
                refreshTabs(this);
            } else if (GameCanvas.isKeyPressed(2)) {
                // The line moves first and refreshView clamps it, so scrolling past either end
                // does nothing.
                --tab.topLine;
                this.refreshView();
            } else if (GameCanvas.isKeyPressed(8)) {
                ++tab.topLine;
                this.refreshView();
            }
        }
        // The soft keys are handled after the tab keys, in the same frame.
        super.processKeys();
    }

    public final void paint(Graphics g) {
        GameCanvas.paintBackground(g);
        int x = 0;
        // Titles stop once x reaches the screen width; the last one drawn may run past the edge.
        for (int i = this.firstHeader; i < this.tabs.size() && x < GameCanvas.screenWidth; ++i) {
            String title = ((Tab) this.tabs.elementAt(i)).title;
            int width = Fonts.defaultFont.stringWidth(title) + 10;
            if (i == this.tabIndex) {
                Resources.drawHighlight(g, x, 0, width, HEADER_HEIGHT);
            } else {
                Resources.drawPanel(g, x, 0, width, HEADER_HEIGHT);
            }
            Fonts.defaultFont.drawString(g, title, x + 5, 3, 0);
            x += width;
        }
        Resources.drawPanel(g, 0, HEADER_HEIGHT, GameCanvas.screenWidth, GameCanvas.offsetY - HEADER_HEIGHT);
        if (this.tabs.size() > 0) {
            Tab tab = (Tab) this.tabs.elementAt(this.tabIndex);
            int lines = this.visibleLines();
            for (int i = tab.topLine; i < tab.lines.length && i < tab.topLine + lines; ++i) {
                Fonts.defaultFont.drawString(g, tab.lines[i], 5, HEADER_HEIGHT + 4 + (i - tab.topLine) * Fonts.defaultFont.height(), 0);
            }
        }
        // The soft key labels are drawn last, over the panel.
        super.paint(g);
    }

    /**
     * One tab: a title and its text.
     */
    static final class Tab {
        private final TabPanel owner;
        final String title;
        private final String text;
        String[] lines;
        /**
         * Each tab keeps its own scroll position across tab changes.
         */
        int topLine;

        Tab(TabPanel owner, String title, String text) {
            this.owner = owner;
            this.title = title;
            this.text = text;
            this.wrap();
        }

        final void wrap() {
            // Wraps to 10 pixels less than the screen, the 5-pixel margin on each side. It runs in
            // the constructor, so lines is set for every tab.
            this.lines = Fonts.defaultFont.wrap(this.text, GameCanvas.screenWidth - 10);
        }

        /**
         * Leaves the panel for the screen it was opened over; the tab stays in the list.
         */
        final void leavePanel() {
            GameCanvas.closeMenu();
            if (this.owner.previous != null) {
                this.owner.previous.enter();
            } else {
                GameCanvas.world.enter();
            }
        }
    }
}
