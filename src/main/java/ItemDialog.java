import javax.microedition.lcdui.Graphics;

/**
 * Asks the player to send an item with a quantity. OK or the fire key sends itemId and quantity
 * (op -64); the right soft key or a tap outside the box drops the request.
 */
public final class ItemDialog extends DialogBase {
    private static final int WIDTH = 140;
    private static final int LINE_HEIGHT = 13;
    /**
     * True while the dialog is shown; the commands clear it when they close it.
     */
    public boolean visible;
    /**
     * 1 while the player's answer is awaited, 0 once the request was dropped.
     */
    public int state;
    public short itemId;
    public int quantity;
    private final String[] lines;
    private int top;
    private int height;

    public ItemDialog(String text, short itemId, int quantity) {
        this.itemId = itemId;
        this.quantity = quantity;
        // Wrapped 10 pixels narrower than the box, which leaves 5 on each side of the centred
        // text.
        this.lines = Fonts.defaultFont.wrap(text, WIDTH - 10);
        this.leftCommand = new Button("OK", new ConfirmItemCommand(this));
        // It has no label; it maps the fire key to sending, alongside OK.
        this.centerCommand = new Button("", new SendItemCommand(this));
        this.rightCommand = new Button("Đóng", new CancelItemCommand(this));
    }

    /**
     * Shows the dialog over the current screen.
     */
    public final void enter() {
        this.visible = true;
        this.state = 1;
        // Fits every line plus 8 pixels above and below: 3 lines give 3 * 13 + 16 = 55.
        this.height = this.lines.length * LINE_HEIGHT + 16;
        // Worked out at each showing, so the box follows the current screen centre.
        this.top = GameCanvas.centerY - this.height / 2;
        super.enter();
    }

    /**
     * The screen below keeps running while the question is open.
     */
    public final void update() {
        if (GameCanvas.currentScreen != null) {
            GameCanvas.currentScreen.update();
        }
        // The screen below is updated first, then the dialog's own handling runs.
        super.update();
    }

    public final void paint(Graphics g) {
        // Once the commands clear visible, only super.paint still runs.
        if (this.visible) {
            Resources.drawPanel(g, GameCanvas.centerX - WIDTH / 2, this.top, WIDTH, this.height);
            for (int i = 0; i < this.lines.length; ++i) {
                Fonts.defaultFont.drawString(g, this.lines[i], GameCanvas.centerX, this.top + 8 + i * LINE_HEIGHT, 2);
            }
        }
        super.paint(g);
    }

    public final void processKeys() {
        // A tap above the soft-key bar and outside the box drops the request, as Cancel does.
        if (GameCanvas.pointerReleased && GameCanvas.pointerY < GameCanvas.screenHeight - GameCanvas.BAR_HEIGHT
                && !GameCanvas.inRect(GameCanvas.centerX - WIDTH / 2, this.top, WIDTH, this.height)) {
            // Consumed so no other handler acts on the same tap.
            GameCanvas.pointerReleased = false;
            new DismissItemCommand(this).execute();
            return;
        }
        super.processKeys();
    }
}
