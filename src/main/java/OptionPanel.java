import javax.microedition.lcdui.Graphics;

/**
 * The option panel of the world, drawn over it. Its mode says what it is for: 0 "Cộng thuộc tính",
 * 1 "Luyện đồ tự động", 2 "Khóa đồ thú", 3 "Khóa trang bị", 4 "Thêm dòng", 5 (no title). One
 * panel is shared (getInstance); OpenScreenAction makes its own.
 */
public final class OptionPanel extends Screen {
    /**
     * TITLES is indexed by mode 0 to 4, and any other mode gets an empty title.
     */
    private static final String[] TITLES = {"C\u1ed9ng thu\u1ed9c t\u00ednh", "Luy\u1ec7n \u0111\u1ed3 t\u1ef1 \u0111\u1ed9ng",
            "Kh\u00f3a \u0111\u1ed3 th\u00fa", "Kh\u00f3a trang b\u1ecb", "Th\u00eam d\u00f2ng"};
    private static OptionPanel instance;
    public String title = "";
    private GameScreen owner;

    public OptionPanel() {
        // Until setScreen is called, "Đóng" has no screen to return to.
        this.rightCommand = new Button("\u0110\u00f3ng", new LeaveScreenAction(null));
    }

    public static OptionPanel getInstance() {
        return instance == null ? (instance = new OptionPanel()) : instance;
    }

    /**
     * Opens the panel over the given screen; "Đóng" goes back to it.
     */
    public final void setScreen(GameScreen owner) {
        this.owner = owner;
        // This replaces the constructor's command with one that leads back to the owner.
        this.rightCommand = new Button("\u0110\u00f3ng", new LeaveScreenAction(owner));
        this.enter();
    }

    /**
     * Puts the panel in a mode, with that mode's title unless keepTitle.
     */
    public final void setMode(byte mode, boolean keepTitle) {
        this.mode = mode;
        // The cursor goes back to the first stat on every mode change.
        this.selected = 0;
        // Only mode 0 has "Cộng"; every other mode clears the left command.
        this.leftCommand = mode == 0 ? new Button("C\u1ed9ng", new CharacterMenuCommand(null, 7)) : null;
        if (!keepTitle) {
            this.title = mode >= 0 && mode < TITLES.length ? TITLES[mode] : "";
        }
    }

    public final void paint(Graphics g) {
        if (this.owner != null) {
            // The owner is painted first so the panel sits over it. With no owner, nothing clears
            // the background here.
            this.owner.paint(g);
        }
        // The clip is reset after the owner paints, so the owner's clipping cannot cut into the
        // panel.
        GameCanvas.resetClip(g);
        int width = GameCanvas.screenWidth - 40;
        // The panel starts at y 20 and ends 20 above offsetY.
        int height = GameCanvas.offsetY - 40;
        Resources.drawPanel(g, 20, 20, width, height);
        Fonts.titleFont.drawString(g, this.title, GameCanvas.centerX, 24, 2);
        if (this.mode == 0) {
            this.paintStats(g);
        }
        super.paint(g);
    }

    /**
     * Mode 0: the stat under the cursor (0 hit points, 1 magic points), which "Cộng" raises.
     */
    public int selected;
    /**
     * The mode starts at -1, so the panel shows no stats until setMode is called.
     */
    private byte mode = -1;

    public final void processKeys() {
        if (this.mode == 0) {
            if (GameCanvas.isKeyPressed(2) || GameCanvas.isKeyPressed(8)) {
                // There are only two stats, so up and down both toggle the cursor.
                this.selected = 1 - this.selected;
            }
        }
        super.processKeys();
    }

    /**
     * The stat points left, then each stat with its value, the one under the cursor lit.
     */
    private void paintStats(Graphics g) {
        GameCharacter player = GameScreen.player;
        Fonts.defaultFont.drawString(g, "\u0110i\u1ec3m: " + player.bonusPoints, 30, 48, 0);
        String[] stats = {"Sinh l\u1ef1c: " + player.hitPoints, "N\u1ed9i l\u1ef1c: " + player.magicPoints};
        for (int i = 0; i < stats.length; ++i) {
            // The rows begin one row below the points line at 48; with a rowHeight of 16 they fall
            // at 64 and 80.
            int y = 48 + (i + 1) * Screen.rowHeight;
            if (i == this.selected) {
                // The highlight reaches 4 pixels left of the text and 2 above it.
                Resources.drawHighlight(g, 26, y - 2, GameCanvas.screenWidth - 52, Screen.rowHeight);
            }
            Fonts.defaultFont.drawString(g, stats[i], 30, y, 0);
        }
    }
}
