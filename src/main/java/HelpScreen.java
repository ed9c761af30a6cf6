/*
 * Help screen kept as a single shared instance that pages through text sent by the server.
 * Creating it sends a help request and shows the waiting indicator; setText later fills the lines,
 * sets a font per line, computes maxScroll and closes the dialog. update moves scrollTarget 13 px
 * per key press, clamps it to 0..maxScroll and eases scrollPos toward it. paint draws the world, a
 * centred panel and title, then only the lines visible at scrollPos.
 */
import javax.microedition.lcdui.Graphics;

// ========================================================================
//  HelpScreen
//
//  Scrollable help text screen titled "Hướng dẫn".
// ========================================================================

public final class HelpScreen extends Screen {

    /** Singleton instance. */
    private static HelpScreen instance;

    public static HelpScreen getInstance() {
        // Created on first use; clearInstance sets it back to null so the next call builds a new
        // screen and sends a new request.
        return instance == null ? (instance = new HelpScreen()) : instance;
    }

    // ====================================================================
    //  State
    // ====================================================================
    private int scrollTarget;
    private int scrollPos;
    private int scrollVel;
    private int scrollAccel;
    private int maxScroll = 10000;
    String[]  lines = null;   // wrapped help text lines
    private int[]    lineStyles;   // font choice per line, set by "x0"/"x1" prefixes
    private short    originX;
    private short    originY = 20;
    private short    viewWidth;
    private short    viewHeight;
    
    /**
     * Sets up the panel size and the close command.
     */
    public HelpScreen(){
    	originX = 20;
    	// The panel keeps a 20 px margin on each side, so a 240 px wide screen gives a 200 px wide
    	// panel.
    	viewWidth = (short)(GameCanvas.screenWidth - (originX << 1));
    	viewHeight = (short)(GameCanvas.screenHeight - (originY << 1) - Screen.fontSize);
    	// "Đóng" (Close)
    	rightCommand = new Button("\u0110\u00F3ng", new HelpCloseAction(this));
        // The text comes back later through setText; until then lines is null and paint draws no
        // body.
        PacketSender.getInstance().sendHelpRequest(0);
    	GameCanvas.showWaiting();
    }
    // ====================================================================
    //  Public API
    // ====================================================================

    /**
     * Replaces the help body.  Each line is wrapped to (screen width - 30)
     * px.  A line starting with "x0" or "x1" has its prefix cut off and
     * selects the font for itself and the following lines.
     */
    public final void setText(String text) {
        this.lines = Fonts.fonts[0].wrap(text, GameCanvas.screenWidth - 30);
        byte style = 0;
        this.lineStyles = new int[this.lines.length];
        for (int i = 0; i < this.lines.length; ++i) {
            if (this.lines[i].startsWith("x0")) {
                // substring(3) removes the two-character prefix plus the character after it.
                this.lines[i] = this.lines[i].substring(3);
                style = 0;
            } else if (this.lines[i].startsWith("x1")) {
                this.lines[i] = this.lines[i].substring(3);
                style = 1;
            }
            this.lineStyles[i] = style;
        }
        // Example: 20 lines of 13 px with viewHeight 200 give 260 - 165 = 95. When the text fits,
        // the result is negative, and update's clamps then hold scrollTarget at 0.
        this.maxScroll = this.lines.length * 13 - (this.viewHeight - 35);
        GameCanvas.closeDialog();
    }

    // ====================================================================
    //  Input
    // ====================================================================

    public final boolean onKeyPressed(int keyCode) {
        return super.onKeyPressed(keyCode);
    }

    // ====================================================================
    //  Painting
    // ====================================================================

    public final void paint(Graphics g) {
    	GameCanvas.world.paint(g);
        g.translate(originX, originY);
        Resources.drawPanel(g, 0, 0, viewWidth, viewHeight);
        Fonts.titleFont.drawString(g, "H\u01B0\u1EDBng d\u1EABn", viewWidth / 2, 6, 2);
        g.translate(0, 30);
        // The clip keeps text inside the panel below the title; the next translate scrolls the
        // text without moving this clip.
        g.setClip(0, -2, viewWidth - 4, viewHeight - 32);
        g.translate(0, -this.scrollPos);
        int start;
        int end;
        if (this.lines != null) {
            start = this.scrollPos / 13;
            // Draws the rows that fit plus two more for partly visible lines; with viewHeight 200
            // that is start + 14, capped at lines.length.
            end = start + (this.viewHeight - 35) / 13 + 2;
            if (end > this.lines.length) {
                end = this.lines.length;
            }
            for (int i = start; i < end; ++i) {
                (this.lineStyles[i] == 0 ? Fonts.altFont : Fonts.fonts[0]).drawString(g, this.lines[i], 7, i * 13, 0);
            }
        }
        super.paint(g);
    }

    // ====================================================================
    //  enter / update
    // ====================================================================

    public final void enter() {
        super.enter();
    }

    public final void update() {
        boolean dirty = false;
        if (this.scrollPos != this.scrollTarget) {
            // Easing: the gap times 4 adds to the velocity, position moves by velocity / 16, and
            // the velocity keeps only its low 4 bits. A gap of 13 gives velocity 52, a move of 3
            // px and velocity 4.
            this.scrollAccel = this.scrollTarget - this.scrollPos << 2;
            this.scrollVel += this.scrollAccel;
            this.scrollPos += this.scrollVel >> 4;
            this.scrollVel &= 15;
        }
        // keyPressed index 8 moves down one line and index 2 moves up one.
        if (GameCanvas.keyPressed[8]) {
            this.scrollTarget += 13;
            dirty = true;
        }
        if (GameCanvas.keyPressed[2]) {
            this.scrollTarget -= 13;
            dirty = true;
        }
        if (dirty) {
            // Clamping runs only on a key press; scrollTarget does not change otherwise.
            if (this.scrollTarget > this.maxScroll) {
                this.scrollTarget = this.maxScroll;
            }
            if (this.scrollTarget < 0) {
                this.scrollTarget = 0;
            }
        }
        super.update();
    }

    /** Releases the singleton. */
    static void clearInstance(HelpScreen target) {
        // The argument is not used; the shared instance is always cleared.
        instance = null;
    }
}
