import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A teacher's list of skills to learn (TextEntry: name and price in xu), opened over another
 * screen. The static target is the character the screen was opened for (targetId and targetIndex
 * -1 when it has none).
 */
public final class SkillScreen extends Screen {
    /**
     * The target is shared by every list. clearSelection sets it to null; openSettings offers
     * "Chọn" only while it is set.
     */
    public static GameCharacter target;
    public int selectedIndex;
    /**
     * The skill of each offer (SkillEntry), in the order of the offers.
     */
    public Vector skills = new Vector();
    /**
     * The same Vector is kept for the screen's life. The learn actions are built with it, so they
     * see what setOffers puts in.
     */
    private final Vector offers;
    private int topRow;
    private Screen previous;

    public SkillScreen(Vector offers) {
        this.offers = offers;
        this.refreshView();
    }

    public final void enter() {
        // Entering again while already shown keeps the earlier previous screen, so closing still
        // goes back past this one.
        if (GameCanvas.currentScreen != this) {
            this.previous = GameCanvas.currentScreen;
        }
        super.enter();
    }

    /**
     * Back to the screen the list was opened over, or to the world.
     */
    public final void closeView() {
        // The menu closes whichever screen comes next.
        GameCanvas.closeMenu();
        if (this.previous != null) {
            this.previous.enter();
        } else {
            GameCanvas.world.enter();
        }
    }

    /**
     * The selection stays on an offer and in view, and the keys follow it: "Học" only while there
     * is an offer to learn; "Chọn" opens the options.
     */
    public final void refreshView() {
        // The order matters. With no offers the first step gives -1 and the second gives 0, so the
        // index is never negative.
        if (this.selectedIndex >= this.offers.size()) {
            this.selectedIndex = this.offers.size() - 1;
        }
        if (this.selectedIndex < 0) {
            this.selectedIndex = 0;
        }
        int rows = this.visibleRows();
        // The view scrolls just enough to keep the selection in sight. For example, 4 rows, top 0
        // and selection 5 give top 2.
        if (this.selectedIndex < this.topRow) {
            this.topRow = this.selectedIndex;
        } else if (this.selectedIndex >= this.topRow + rows) {
            this.topRow = this.selectedIndex - rows + 1;
        }
        this.leftCommand = new Button("Ch\u1ecdn", new OpenSettingsAction(this));
        // With no offers there is no centre key, so nothing can be learned from an empty list.
        this.centerCommand = this.offers.size() > 0 ? new Button("H\u1ecdc", new LearnSkillPromptAction(this, this.offers)) : null;
        this.rightCommand = new Button("\u0110\u00f3ng", new CloseViewAction(this));
    }

    /**
     * The target becomes the world's selected object, and the list closes.
     */
    static void applyTarget(SkillScreen screen) {
        // The static target is set into the world's selection. openSettings offers this only when
        // the target is not null.
        GameCanvas.world.selected = target;
        screen.closeView();
    }

    /**
     * Forgets the target and puts the selection back on the first offer.
     */
    static void clearSelection(SkillScreen screen) {
        target = null;
        screen.selectedIndex = 0;
        // Resetting topRow as well makes the view start at the top.
        screen.topRow = 0;
        screen.refreshView();
    }

    /**
     * Every offer of the list with its price, on the information screen.
     */
    static void openHelp(SkillScreen screen) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < screen.offers.size(); ++i) {
            TextEntry offer = (TextEntry) screen.offers.elementAt(i);
            text.append(offer.title).append(": ").append(offer.value).append("xu\n");
        }
        InfoScreen.getInstance().show(text.toString(), "K\u1ef9 n\u0103ng");
    }

    /**
     * The options of the list, as a popup menu.
     */
    static void openSettings(SkillScreen screen) {
        Vector items = new Vector();
        if (screen.offers.size() > 0) {
            items.addElement(new Button("H\u1ecdc", new LearnSkillPromptAction(screen, screen.offers)));
        }
        // The skills vector can be shorter than the offers. "Thêm" appears only when the selected
        // offer has a SkillEntry.
        if (screen.selectedIndex < screen.skills.size()) {
            items.addElement(new Button("Th\u00eam", new AddSkillAction(screen, (SkillEntry) screen.skills.elementAt(screen.selectedIndex))));
        }
        items.addElement(new Button("H\u01b0\u1edbng d\u1eabn", new OpenHelpAction(screen)));
        if (target != null) {
            items.addElement(new Button("Ch\u1ecdn", new ApplyTargetAction(screen)));
        }
        items.addElement(new Button("B\u1ecf ch\u1ecdn", new ClearSelectionAction(screen)));
        items.addElement(new Button("L\u00e0m m\u1edbi", new RefreshSkillsAction(screen)));
        items.addElement(new Button("\u0110\u00f3ng", new CloseViewAction(screen)));
        GameCanvas.menu.setItems(items, 0);
    }

    /**
     * Lays the list out again after the server changed it.
     */
    static void refreshSkills(SkillScreen screen) {
        // Back to the top of the list. The selection is kept but clamped by refreshView.
        screen.topRow = 0;
        screen.refreshView();
    }

    private int visibleRows() {
        // These are the rows between y 40 and the soft-key bar, at least 1. For example, offsetY
        // 200 and rowHeight 20 give 8.
        int rows = (GameCanvas.offsetY - 40) / Screen.rowHeight;
        return rows > 0 ? rows : 1;
    }

    public final void processKeys() {
        int moved = this.selectedIndex;
        if (GameCanvas.isKeyPressed(2)) {
            --moved;
        } else if (GameCanvas.isKeyPressed(8)) {
            ++moved;
        } else if (GameCanvas.pointerReleased && GameCanvas.pointerY >= 36 && GameCanvas.pointerY < GameCanvas.offsetY) {
            // For example, top 2, rowHeight 20 and a tap at y 80 give row 2 + 2 = 4.
            int row = this.topRow + (GameCanvas.pointerY - 36) / Screen.rowHeight;
            if (row < this.offers.size()) {
                // Only a tap that hits an offer is consumed. A tap on empty rows stays for the
                // base class.
                GameCanvas.pointerReleased = false;
                moved = row;
            }
        }
        // Moves past either end are dropped, so this list does not wrap, unlike SpinItemScreen.
        if (moved != this.selectedIndex && moved >= 0 && moved < this.offers.size()) {
            this.selectedIndex = moved;
            this.refreshView();
        }
        super.processKeys();
    }

    public final void paint(Graphics g) {
        GameCanvas.paintBackground(g);
        Resources.drawPanel(g, 5, 5, GameCanvas.screenWidth - 10, GameCanvas.offsetY - 10);
        Fonts.titleFont.drawString(g, "K\u1ef9 n\u0103ng", GameCanvas.centerX, 9, 2);
        int rows = this.visibleRows();
        for (int i = this.topRow; i < this.offers.size() && i < this.topRow + rows; ++i) {
            TextEntry offer = (TextEntry) this.offers.elementAt(i);
            int y = 36 + (i - this.topRow) * Screen.rowHeight;
            if (i == this.selectedIndex) {
                Resources.drawHighlight(g, 9, y, GameCanvas.screenWidth - 18, Screen.rowHeight);
            }
            Fonts.defaultFont.drawString(g, offer.title, 14, y + 3, 0);
            Fonts.defaultFont.drawString(g, offer.value + "xu", GameCanvas.screenWidth - 14, y + 3, 1);
        }
        super.paint(g);
    }

    /**
     * The teacher's list as the server sends it again, after a skill was learned.
     */
    final void setOffers(Vector offers) {
        // The new offers are copied into the kept Vector rather than replacing it, so actions
        // holding it see them.
        this.offers.removeAllElements();
        for (int i = 0; i < offers.size(); ++i) {
            this.offers.addElement(offers.elementAt(i));
        }
        // The selection is clamped again, since the new list may be shorter.
        this.refreshView();
    }
}
