import javax.microedition.lcdui.Graphics;

/**
 * The spin wheel (one instance). Each round runs for `countdown` frames: a light goes round the
 * wheel's cells, slowing down as the countdown runs out, and stops on the cell of the server's
 * prize once it has reached 0 and the prize is in; then
 * `finished` is set and the close key leads back to `returnScreen`. While the wheel turns the
 * close key does nothing.
 */
public final class SpinScreen extends Screen {
    private static final int CELLS = 8;
    private static SpinScreen instance;
    public Screen returnScreen;
    public int countdown;
    /**
     * This starts true, so update does nothing until a round sets it false.
     */
    public boolean finished = true;
    private int litCell;
    private int framesToStep;
    /**
     * The cell the server's prize sits on, and the prize; -1 until the server has answered.
     */
    public int prizeCell = -1;
    public String prize;

    private SpinScreen() {
        this.rightCommand = new Button("", new EmptySpinAction(this));
    }

    public static SpinScreen getInstance() {
        return instance == null ? (instance = new SpinScreen()) : instance;
    }

    /**
     * Shows the wheel and asks the server to spin it (request 104, 3).
     */
    public final void show() {
        // The prize is cleared before the request, so one from an earlier round cannot stop this
        // one.
        this.prizeCell = -1;
        this.prize = null;
        PacketSender.getInstance().sendIntByte(3);
        this.enter();
    }

    /**
     * The server's prize: the wheel stops on its cell.
     */
    public final void setPrize(int cell, String prize) {
        // Any cell number maps onto the 8 cells, so 11 gives 3. A negative cell stays negative,
        // and the wheel keeps waiting.
        this.prizeCell = cell % CELLS;
        this.prize = prize;
    }

    /**
     * Per frame: the light moves on, every frame at the start of a 90-frame round and every
     * seventh frame at its end.
     */
    public final void update() {
        if (this.finished) {
            return;
        }
        if (this.countdown > 0) {
            --this.countdown;
            if (--this.framesToStep <= 0) {
                this.litCell = (this.litCell + 1) % CELLS;
                // For example, countdown 89 gives a step of 1, 44 gives 4, and 0 gives 7.
                this.framesToStep = 1 + (90 - this.countdown) / 15;
            }
        } else if (this.prizeCell >= 0) {
            this.litCell = this.prizeCell;
            this.finished = true;
            GameCanvas.showMessage("B\u1ea1n nh\u1eadn \u0111\u01b0\u1ee3c " + this.prize);
        }
        // The close key has no label while the wheel turns, matching processKeys, which ignores it
        // then.
        this.rightCommand.label = this.finished ? "\u0110\u00f3ng" : "";
    }

    public final void processKeys() {
        // Closing needs a return screen as well as a finished round.
        if (this.finished && this.returnScreen != null
                && (GameCanvas.isKeyPressed(GameCanvas.SOFT_RIGHT) || GameCanvas.isKeyPressed(5)
                        || GameCanvas.pointerReleased && GameCanvas.pointerY >= GameCanvas.offsetY)) {
            // The release is consumed so the screen returned to does not take the same tap.
            GameCanvas.pointerReleased = false;
            this.returnScreen.show();
            return;
        }
        super.processKeys();
    }

    public final void paint(Graphics g) {
        GameCanvas.paintBackground(g);
        Fonts.titleFont.drawString(g, "Quay s\u1ed1", GameCanvas.centerX, 10, 2);
        // This keeps the cells inside the width and the height below the title. For example, width
        // 240 and offsetY 280 give 240/2-16 = 104.
        int radius = Math.min(GameCanvas.screenWidth, GameCanvas.offsetY - 40) / 2 - 16;
        int cx = GameCanvas.centerX;
        int cy = 30 + (GameCanvas.offsetY - 30) / 2;
        for (int i = 0; i < CELLS; ++i) {
            int angle = i * 360 / CELLS;
            // The cells step 45 degrees apart, 0 to 315. The sine and cosine values are divided by
            // 1024 to fit the radius.
            int x = cx + MathUtil.cos(angle) * radius / 1024;
            int y = cy + MathUtil.sin(angle) * radius / 1024;
            if (i == this.litCell) {
                Resources.drawHighlight(g, x - 12, y - 12, 24, 24);
            }
            Resources.drawPanel(g, x - 10, y - 10, 20, 20);
        }
        super.paint(g);
    }
}
