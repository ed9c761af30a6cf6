import java.util.Vector;

import javax.microedition.lcdui.Graphics;

/**
 * A screen of slot rows, one under the other: the character's equipment (EquipButton) and its
 * buffs (BuffButton), from GameCanvas.player. Each row is `width` wide and `height` high; the name
 * strip of the active row scrolls (scrollOffset) when it is wider than the row, unless the panel
 * is disabled, which also holds the cursor still. "Dùng" tells the server (opcode -37, 2) and runs
 * the active row (castButton); "D\u00f9ng?" in its information menu asks first. The cells are the items put into the panel; taking one out gives
 * it back to its stack.
 */
public final class ActionPanel extends Screen {
    private static final int TOP = 10;
    public int width;
    public int height;
    public int activeIndex;
    /**
     * With the rows' own offsets (width / 2 + 16) this leaves the strip the room of its clip,
     * width - 20.
     */
    public int maxX;
    public int scrollOffset;
    public boolean disabled;
    public Button castButton;
    public Vector cells = new Vector();
    private final Vector rows = new Vector();

    public ActionPanel() {
        this.width = GameCanvas.screenWidth - 20;
        this.height = 24;
        // For a 240-pixel screen: width 220, maxX 220 + 110 - 4 = 326.
        this.maxX = this.width + this.width / 2 - 4;
        this.centerCommand = new Button("Th\u00f4ng tin", new OpenDetailsCommand(this));
        this.rightCommand = new Button("\u0110\u00f3ng", new LeaveScreenAction(null));
        this.refresh();
    }

    public final void enter() {
        // Entered while already current, the panel keeps the close target it had; from another
        // screen, Đóng goes back there.
        if (GameCanvas.currentScreen != this) {
            this.rightCommand = new Button("\u0110\u00f3ng", new LeaveScreenAction(GameCanvas.currentScreen));
        }
        super.enter();
    }

    /**
     * Builds the rows again from the slots of GameCanvas.player that hold something; the cursor
     * stays on a row and its strip starts again.
     */
    public final void refresh() {
        this.rows.removeAllElements();
        for (int slot = 0; GameCanvas.player != null && slot < GameCanvas.player.equipment.length; ++slot) {
            if (GameCanvas.player.equipment[slot] != null) {
                // The last argument is the row's position in rows, counted as rows are added.
                this.rows.addElement(new EquipButton(this, "", new NoOpPanelCommand(this), slot, this.rows.size()));
            }
        }
        for (int slot = 0; GameCanvas.player != null && slot < GameCanvas.player.buffs.length; ++slot) {
            // A buff row is built only where its slot also holds equipment.
            if (GameCanvas.player.buffs[slot] != null && slot < GameCanvas.player.equipment.length
                    && GameCanvas.player.equipment[slot] != null) {
                this.rows.addElement(new BuffButton(this, "", new NoOpCommand(this), slot, this.rows.size()));
            }
        }
        // Keeps the cursor on a row; with no rows it ends at 0, and setActive then leaves
        // castButton and the left command null.
        if (this.activeIndex >= this.rows.size()) {
            this.activeIndex = this.rows.size() - 1;
        }
        if (this.activeIndex < 0) {
            this.activeIndex = 0;
        }
        this.setActive(this.activeIndex);
    }

    private void setActive(int index) {
        this.activeIndex = index;
        // Every row change and refresh restarts the strip at -20; toggle puts it at 0 instead.
        this.scrollOffset = -20;
        this.castButton = index < this.rows.size() ? (Button) this.rows.elementAt(index) : null;
        this.leftCommand = this.castButton != null ? new Button("D\u00f9ng", new SendAction(this)) : null;
    }

    /**
     * The items put into the panel, as a popup menu: each can be taken out; then the refresh and
     * the lock of the rows.
     */
    public final void openDetails() {
        Vector items = new Vector();
        for (int i = 0; i < this.cells.size(); ++i) {
            GridCell cell = (GridCell) this.cells.elementAt(i);
            items.addElement(new Button("X\u00f3a x" + cell.count, new RemoveCellCommand(this, cell)));
        }
        if (this.castButton != null) {
            items.addElement(new Button("D\u00f9ng?", new SelectAction(this)));
        }
        items.addElement(new Button("L\u00e0m m\u1edbi", new RefreshCommand(this)));
        items.addElement(new Button(this.disabled ? "M\u1edf" : "Kh\u00f3a", new ToggleCommand(this)));
        GameCanvas.menu.setItems(items, 0);
    }

    /**
     * Locks the rows (the cursor and the strip stay still) or frees them.
     */
    static void toggle(ActionPanel panel) {
        panel.disabled = !panel.disabled;
        panel.scrollOffset = 0;
    }

    public final void processKeys() {
        // A locked panel or one with no rows ignores cursor keys and taps, but super.processKeys
        // still runs for the soft keys.
        if (!this.disabled && this.rows.size() > 0) {
            int moved = this.activeIndex;
            if (GameCanvas.isKeyPressed(2)) {
                // Keys 2 and 8 wrap: up from the first row goes to the last, down from the last to
                // the first.
                moved = moved > 0 ? moved - 1 : this.rows.size() - 1;
            } else if (GameCanvas.isKeyPressed(8)) {
                moved = moved < this.rows.size() - 1 ? moved + 1 : 0;
            } else if (GameCanvas.pointerReleased && GameCanvas.pointerY >= TOP && GameCanvas.pointerY < GameCanvas.offsetY) {
                // With TOP 10 and rows 24 high, a tap at y 60 picks row (60 - 10) / 24 = 2.
                int row = (GameCanvas.pointerY - TOP) / this.height;
                if (row < this.rows.size()) {
                    // The release is cleared only when the tap lands on a row.
                    GameCanvas.pointerReleased = false;
                    moved = row;
                }
            }
            if (moved != this.activeIndex) {
                this.setActive(moved);
            }
        }
        super.processKeys();
    }

    public final void paint(Graphics g) {
        GameCanvas.paintBackground(g);
        int left = GameCanvas.centerX - this.width / 2;
        for (int i = 0; i < this.rows.size(); ++i) {
            int y = TOP + i * this.height;
            // Rows that would cross offsetY are not drawn, though the keys can still select them.
            if (y + this.height > GameCanvas.offsetY) {
                break;
            }
            if (i == this.activeIndex) {
                Resources.drawHighlight(g, left, y, this.width, this.height);
            } else {
                Resources.drawPanel(g, left, y, this.width, this.height);
            }
            ((Button) this.rows.elementAt(i)).draw(g, GameCanvas.centerX, y + this.height / 2);
            GameCanvas.resetClip(g);
        }
        super.paint(g);
    }

    /**
     * Asks whether to use the active row; Yes confirms, No cancels.
     */
    static void handleSelect(ActionPanel panel) {
        if (panel.castButton != null) {
            GameCanvas.showConfirm("D\u00f9ng?", new ConfirmAction(panel), new CancelAction(panel));
        }
    }

    /**
     * Closes the question and uses the active row.
     */
    public void handleConfirm() {
        // The dialog closes first, even when there is no row to use.
        GameCanvas.closeDialog();
        if (this.castButton != null) {
            new CastCommand(this).execute();
        }
    }

    /**
     * Closes the question; nothing is used.
     */
    static void handleCancel(ActionPanel panel) {
        GameCanvas.closeDialog();
    }

    /**
     * Uses the active row at once.
     */
    static void handleSend(ActionPanel panel) {
        if (panel.castButton != null) {
            new SendRequestAction(panel).execute();
        }
    }
}
